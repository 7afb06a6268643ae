/*
 * Turns a safe-parcel encoded Parcel back into an AdRequestInfoParcel. createFromParcel first
 * learns where the object ends, then loops over field headers, sending each field's id to the
 * matching SafeParcelReader call and keeping the value in a local. After the loop it checks that
 * reading stopped exactly at the object's end, then hands every local to the AdRequestInfoParcel
 * constructor. A field absent from the parcel keeps the zero, false or null value its local was
 * given before the loop.
 */
package ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.List;

/** Reads an AdRequestInfoParcel back from the safe-parcel fields its writeToParcel writes; unknown fields are skipped. */
public final class AdRequestInfoParcelCreator implements Parcelable.Creator<AdRequestInfoParcel> {
    @Override
    public AdRequestInfoParcel createFromParcel(Parcel parcel) {
        // validateObjectHeader reads the object header and returns the absolute data position
        // where this object's fields end; a header that is not a safe-parcel object header makes
        // it throw before any field is read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts at the value the constructor receives when its field is missing: 0,
        // 0f, 0L, false or null.
        int versionCode = 0;
        Bundle extras = null;
        client.RequestParcel requestParcel = null;
        client.SizeParcel sizeParcel = null;
        String stringField5 = null;
        ApplicationInfo applicationInfo = null;
        PackageInfo packageInfo = null;
        String stringField8 = null;
        String stringField9 = null;
        String stringField10 = null;
        ClientInfoParcel clientInfo = null;
        Bundle bundleField12 = null;
        int intField13 = 0;
        List listField14 = null;
        Bundle bundleField15 = null;
        boolean flagField16 = false;
        int intField18 = 0;
        int intField19 = 0;
        float floatField20 = 0f;
        String stringField21 = null;
        long longField25 = 0L;
        String stringField26 = null;
        List listField27 = null;
        String stringField28 = null;
        OptionsParcel optionsParcel = null;
        List adapterClass = null;
        long longField31 = 0L;
        String stringField33 = null;
        float floatField34 = 0f;
        boolean flagField40 = false;
        int intField35 = 0;
        int intField36 = 0;
        boolean flagField37 = false;
        String stringField39 = null;
        String stringField41 = null;
        boolean flagField42 = false;
        int intField43 = 0;
        Bundle bundleField44 = null;
        String stringField45 = null;
        client.SettingsParcel settingsParcel = null;
        boolean flagField47 = false;
        Bundle bundleField48 = null;
        String stringField49 = null;
        String stringField50 = null;
        String stringField51 = null;
        boolean flagField52 = false;
        List intListField53 = null;
        String stringField54 = null;
        List listField55 = null;
        int intField56 = 0;
        boolean flagField57 = false;
        boolean flagField58 = false;
        boolean flagField59 = false;
        ArrayList listField60 = null;
        String stringField61 = null;
        RequestExtrasParcel requestExtras = null;
        String stringField64 = null;
        Bundle bundleField65 = null;
        // Fields are taken in the order they were written, not by id, so the loop runs until the
        // position reaches end instead of counting fields. A field id that appears twice simply
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            // Each field starts with a header that packs its id and its length; every read below
            // takes that header so it knows how many bytes belong to the field.
            int header = SafeParcelReader.readHeader(parcel);
            // For example, a header whose id is 29 takes the case 29 branch and builds an
            // OptionsParcel through its CREATOR, while an id of 17 has no case and falls to
            // default.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: versionCode = SafeParcelReader.readInt(parcel, header); break;
                case 2: extras = SafeParcelReader.createBundle(parcel, header); break;
                // Nested parcelables are rebuilt by the CREATOR passed in, so each nested type's
                // own creator decides how its bytes are read.
                case 3: requestParcel = SafeParcelReader.createParcelable(parcel, header, client.RequestParcel.CREATOR); break;
                case 4: sizeParcel = SafeParcelReader.createParcelable(parcel, header, client.SizeParcel.CREATOR); break;
                case 5: stringField5 = SafeParcelReader.createString(parcel, header); break;
                case 6: applicationInfo = SafeParcelReader.createParcelable(parcel, header, ApplicationInfo.CREATOR); break;
                case 7: packageInfo = SafeParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR); break;
                case 8: stringField8 = SafeParcelReader.createString(parcel, header); break;
                case 9: stringField9 = SafeParcelReader.createString(parcel, header); break;
                case 10: stringField10 = SafeParcelReader.createString(parcel, header); break;
                case 11: clientInfo = SafeParcelReader.createParcelable(parcel, header, ClientInfoParcel.CREATOR); break;
                case 12: bundleField12 = SafeParcelReader.createBundle(parcel, header); break;
                case 13: intField13 = SafeParcelReader.readInt(parcel, header); break;
                // The list locals are raw types, so nothing here checks element types beyond what
                // the reader call produced.
                case 14: listField14 = SafeParcelReader.createStringList(parcel, header); break;
                case 15: bundleField15 = SafeParcelReader.createBundle(parcel, header); break;
                case 16: flagField16 = SafeParcelReader.readBoolean(parcel, header); break;
                // No case exists for ids 17, 22 to 24, 32, 38 and 62; such fields, if present, go
                // to default and are skipped.
                case 18: intField18 = SafeParcelReader.readInt(parcel, header); break;
                case 19: intField19 = SafeParcelReader.readInt(parcel, header); break;
                case 20: floatField20 = SafeParcelReader.readFloat(parcel, header); break;
                case 21: stringField21 = SafeParcelReader.createString(parcel, header); break;
                case 25: longField25 = SafeParcelReader.readLong(parcel, header); break;
                case 26: stringField26 = SafeParcelReader.createString(parcel, header); break;
                case 27: listField27 = SafeParcelReader.createStringList(parcel, header); break;
                case 28: stringField28 = SafeParcelReader.createString(parcel, header); break;
                case 29: optionsParcel = SafeParcelReader.createParcelable(parcel, header, OptionsParcel.CREATOR); break;
                case 30: adapterClass = SafeParcelReader.createStringList(parcel, header); break;
                case 31: longField31 = SafeParcelReader.readLong(parcel, header); break;
                case 33: stringField33 = SafeParcelReader.createString(parcel, header); break;
                case 34: floatField34 = SafeParcelReader.readFloat(parcel, header); break;
                case 35: intField35 = SafeParcelReader.readInt(parcel, header); break;
                case 36: intField36 = SafeParcelReader.readInt(parcel, header); break;
                case 37: flagField37 = SafeParcelReader.readBoolean(parcel, header); break;
                case 39: stringField39 = SafeParcelReader.createString(parcel, header); break;
                case 40: flagField40 = SafeParcelReader.readBoolean(parcel, header); break;
                case 41: stringField41 = SafeParcelReader.createString(parcel, header); break;
                case 42: flagField42 = SafeParcelReader.readBoolean(parcel, header); break;
                case 43: intField43 = SafeParcelReader.readInt(parcel, header); break;
                case 44: bundleField44 = SafeParcelReader.createBundle(parcel, header); break;
                case 45: stringField45 = SafeParcelReader.createString(parcel, header); break;
                case 46: settingsParcel = SafeParcelReader.createParcelable(parcel, header, client.SettingsParcel.CREATOR); break;
                case 47: flagField47 = SafeParcelReader.readBoolean(parcel, header); break;
                case 48: bundleField48 = SafeParcelReader.createBundle(parcel, header); break;
                case 49: stringField49 = SafeParcelReader.createString(parcel, header); break;
                case 50: stringField50 = SafeParcelReader.createString(parcel, header); break;
                case 51: stringField51 = SafeParcelReader.createString(parcel, header); break;
                case 52: flagField52 = SafeParcelReader.readBoolean(parcel, header); break;
                // Field 53 is the only integer list; createIntegerList gives Integer values,
                // unlike the string lists read for ids 14, 27, 30, 55 and 60.
                case 53: intListField53 = SafeParcelReader.createIntegerList(parcel, header); break;
                case 54: stringField54 = SafeParcelReader.createString(parcel, header); break;
                case 55: listField55 = SafeParcelReader.createStringList(parcel, header); break;
                case 56: intField56 = SafeParcelReader.readInt(parcel, header); break;
                case 57: flagField57 = SafeParcelReader.readBoolean(parcel, header); break;
                case 58: flagField58 = SafeParcelReader.readBoolean(parcel, header); break;
                case 59: flagField59 = SafeParcelReader.readBoolean(parcel, header); break;
                case 60: listField60 = SafeParcelReader.createStringList(parcel, header); break;
                case 61: stringField61 = SafeParcelReader.createString(parcel, header); break;
                case 63: requestExtras = SafeParcelReader.createParcelable(parcel, header, RequestExtrasParcel.CREATOR); break;
                case 64: stringField64 = SafeParcelReader.createString(parcel, header); break;
                case 65: bundleField65 = SafeParcelReader.createBundle(parcel, header); break;
                // skipUnknownField moves the position past the field by the length in its header,
                // so a field this reader does not know does not stop the rest from being read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // ensureAtEnd throws if the loop stopped anywhere but end, which happens when a field's
        // length ran past the object; without it such an overrun would pass unnoticed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments go by position, so their order here, not the field ids, decides which
        // constructor parameter each value fills; flagField40, for instance, is passed between
        // floatField34 and intField35.
        return new AdRequestInfoParcel(versionCode, extras, requestParcel, sizeParcel, stringField5, applicationInfo,
                packageInfo, stringField8, stringField9, stringField10, clientInfo, bundleField12, intField13,
                listField14, bundleField15, flagField16, intField18, intField19, floatField20, stringField21,
                longField25, stringField26, listField27, stringField28, optionsParcel, adapterClass, longField31,
                stringField33, floatField34, flagField40, intField35, intField36, flagField37, stringField39,
                stringField41, flagField42, intField43, bundleField44, stringField45, settingsParcel, flagField47,
                bundleField48, stringField49, stringField50, stringField51, flagField52, intListField53,
                stringField54, listField55, intField56, flagField57, flagField58, flagField59, listField60,
                stringField61, requestExtras, stringField64, bundleField65);
    }

    /**
     * Parcelable.Creator needs this to make arrays of the type; the new array holds only nulls.
     */
    @Override
    public AdRequestInfoParcel[] newArray(int size) {
        return new AdRequestInfoParcel[size];
    }
}
