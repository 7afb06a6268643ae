/*
 * Acts as a singleton with two unrelated jobs: rebuilding a ListSnapshot.Restored from a Bundle,
 * and, after a successful feature check, sending saved error reports. The report path lists
 * matching files in the instrument report directory, keeps those with content and a timestamp,
 * sorts them with ErrorReportComparator, and sends at most 1000 as one JSON array.
 */
package app.crash;

import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;

import errorreport.ErrorReportComparator;
import errorreport.ErrorReportFile;
import errorreport.ErrorReportFilter;
import com.facebook.internal.instrument.InstrumentUtility;
import kotlin.jvm.internal.Intrinsics;
import com.facebook.FacebookSdk;
import sdk.ReportCallback;

public final class ErrorReportHandler implements Bundleable.Creator, com.facebook.internal.FeatureManager.Callback {
    public static final ErrorReportHandler INSTANCE = new ErrorReportHandler();

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable.Creator primaryCreator = ListSnapshot.Primary.CREATOR;
        // Primary items come from the binder under field key 0 and secondary items from field key
        // 1, each decoded with its own creator.
        com.google.common.collect.ImmutableList primaryItems = ListSnapshot.fromBinderList(primaryCreator, bundle.getBinder(ListSnapshot.keyForField(0)));
        com.google.common.collect.ImmutableList secondaryItems = ListSnapshot.fromBinderList(ListSnapshot.Secondary.CREATOR, bundle.getBinder(ListSnapshot.keyForField(1)));
        int[] intArray = bundle.getIntArray(ListSnapshot.keyForField(2));

        // Without stored indices, fall back to the identity order.
        if (intArray == null) {
            // The identity order has one entry per primary item, so three items give {0, 1, 2}.
            int size = primaryItems.size();
            intArray = new int[size];
            for (int i = 0; i < size; i++) {
                intArray[i] = i;
            }
        }

        return new ListSnapshot.Restored(primaryItems, secondaryItems, intArray);
    }

    @Override
    public void onCompleted(boolean success) {
        // Reports are only gathered when the check succeeded, automatic app-event logging is on
        // and data processing is not restricted.
        if (success && FacebookSdk.getAutoLogAppEventsEnabled() && !com.facebook.internal.Utility.isDataProcessingRestricted()) {
            File reportDir = InstrumentUtility.getInstrumentReportDir();
            // A null directory yields an empty array, so an empty JSON array is still sent.
            File[] listFiles = reportDir == null ? new File[0] : reportDir.listFiles(ErrorReportFilter.INSTANCE);

            // listFiles returns null if the directory cannot be read, and this check throws rather
            // than looping over null.
            Intrinsics.checkNotNull(listFiles, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");

            ArrayList arrayList = new ArrayList();
            for (File file : listFiles) {
                ErrorReportFile report = new ErrorReportFile(file);
                // Files whose report lacks content or a timestamp are dropped here and never sent.
                if (report.content != null && report.timestamp != null) {
                    arrayList.add(report);
                }
            }
            ErrorReportComparator comparator = ErrorReportComparator.INSTANCE;
            if (arrayList.size() > 1) {
                Collections.sort(arrayList, comparator);
            }
            JSONArray jSONArray = new JSONArray();
            // The cap keeps the first 1000 after sorting, so with 1500 reports the last 500 in
            // comparator order are left out.
            for (int i = 0; i < arrayList.size() && i < 1000; i++) {
                jSONArray.put(arrayList.get(i));
            }
            // The callback receives the full filtered list, not only the reports placed in the
            // JSON array.
            InstrumentUtility.sendReports("error_reports", jSONArray, new ReportCallback(arrayList, 1));
        }
    }
}
