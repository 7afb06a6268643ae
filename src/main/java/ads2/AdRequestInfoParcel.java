/*
 * Immutable value object that carries one ad request's data through an Android Parcel, with a
 * creator instance for reading it back and writeToParcel for writing it out. The constructor
 * stores each argument in a public final field, and turns two nullable lists into empty or
 * read-only views. writeToParcel emits every field under a numeric id inside one enclosing
 * sequence. Primitives are written inline as a header int followed by the value. Bundles,
 * parcelables, strings and lists are passed to helper calls together with their id. The ids are
 * sparse, with gaps at 17, 22 to 24, 32, 38 and 62.
 */
package ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequestInfoParcel extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Android's Parcelable contract looks up this instance by the name CREATOR when it rebuilds
     * this type from a Parcel.
     */
    public static final Parcelable.Creator<AdRequestInfoParcel> CREATOR = new AdRequestInfoParcelCreator();

    /**
     * Written first, inline under id 1.
     */
    public final int versionCode;

    /**
     * Written under id 2. Each field whose name ends in a number is written under that number as
     * its id, while requestParcel, sizeParcel, applicationInfo, packageInfo and clientInfo use ids
     * 3, 4, 6, 7 and 11.
     */
    public final Bundle extras;

    public final client.RequestParcel requestParcel;

    public final client.SizeParcel sizeParcel;

    public final String stringField5;

    public final ApplicationInfo applicationInfo;

    public final PackageInfo packageInfo;

    public final String stringField8;

    public final String stringField9;

    public final String stringField10;

    public final ClientInfoParcel clientInfo;

    public final Bundle bundleField12;

    public final int intField13;

    public final List listField14;

    /**
     * Never null after construction, and written under id 30 even though it is declared among the
     * low ids.
     */
    public final List adapterClass;

    public final Bundle bundleField15;

    public final boolean flagField16;

    public final int intField18;

    public final int intField19;

    public final float floatField20;

    public final String stringField21;

    public final long longField25;

    public final String stringField26;

    /**
     * Never null after construction, because it gets the same null handling as adapterClass.
     */
    public final List listField27;

    public final String stringField28;

    /**
     * Written under id 29, right before adapterClass.
     */
    public final OptionsParcel optionsParcel;

    public final long longField31;

    public final String stringField33;

    public final float floatField34;

    /**
     * Declared and passed between floatField34 and intField35, but written under id 40 right after
     * stringField39, so its place here does not match the write order.
     */
    public final boolean flagField40;

    public final int intField35;

    public final int intField36;

    public final boolean flagField37;

    public final String stringField39;

    public final String stringField41;

    public final boolean flagField42;

    public final int intField43;

    public final Bundle bundleField44;

    public final String stringField45;

    /**
     * Written under id 46; requestExtras below uses id 63.
     */
    public final client.SettingsParcel settingsParcel;

    public final boolean flagField47;

    public final Bundle bundleField48;

    public final String stringField49;

    public final String stringField50;

    public final String stringField51;

    public final boolean flagField52;

    /**
     * A raw list that must hold only Integer values, because writeToParcel casts and unboxes each
     * element: a non-Integer element throws ClassCastException and a null element throws
     * NullPointerException. When the list is null it is left out of the parcel entirely.
     */
    public final List intListField53;

    public final String stringField54;

    public final List listField55;

    public final int intField56;

    public final boolean flagField57;

    public final boolean flagField58;

    public final boolean flagField59;

    public final ArrayList listField60;

    public final String stringField61;

    public final RequestExtrasParcel requestExtras;

    public final String stringField64;

    public final Bundle bundleField65;

    /**
     * Parameter order follows neither the field ids nor, for adapterClass, the declaration order:
     * adapterClass comes after optionsParcel. Callers passing by position must match this exact
     * sequence. The lists other than adapterClass and listField27 are stored as given.
     */
    public AdRequestInfoParcel(int versionCode, Bundle extras, client.RequestParcel requestParcel, client.SizeParcel sizeParcel, String stringField5, ApplicationInfo applicationInfo, PackageInfo packageInfo, String stringField8, String stringField9, String stringField10, ClientInfoParcel clientInfo, Bundle bundleField12, int intField13, List listField14, Bundle bundleField15, boolean flagField16, int intField18, int intField19, float floatField20, String stringField21, long longField25, String stringField26, List listField27, String stringField28, OptionsParcel optionsParcel, List adapterClass, long longField31, String stringField33, float floatField34, boolean flagField40, int intField35, int intField36, boolean flagField37, String stringField39, String stringField41, boolean flagField42, int intField43, Bundle bundleField44, String stringField45, client.SettingsParcel settingsParcel, boolean flagField47, Bundle bundleField48, String stringField49, String stringField50, String stringField51, boolean flagField52, List intListField53, String stringField54, List listField55, int intField56, boolean flagField57, boolean flagField58, boolean flagField59, ArrayList listField60, String stringField61, RequestExtrasParcel requestExtras, String stringField64, Bundle bundleField65) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.requestParcel = requestParcel;
        this.sizeParcel = sizeParcel;
        this.stringField5 = stringField5;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.stringField8 = stringField8;
        this.stringField9 = stringField9;
        this.stringField10 = stringField10;
        this.clientInfo = clientInfo;
        this.bundleField12 = bundleField12;
        this.intField13 = intField13;
        this.listField14 = listField14;
        // A null list becomes the shared empty list. Any other list gets a read-only view rather
        // than a copy, so later changes to the caller's list still show through.
        this.adapterClass = adapterClass == null ? Collections.emptyList() : Collections.unmodifiableList(adapterClass);
        this.bundleField15 = bundleField15;
        this.flagField16 = flagField16;
        this.intField18 = intField18;
        this.intField19 = intField19;
        this.floatField20 = floatField20;
        this.stringField21 = stringField21;
        this.longField25 = longField25;
        this.stringField26 = stringField26;
        this.listField27 = listField27 == null ? Collections.emptyList() : Collections.unmodifiableList(listField27);
        this.stringField28 = stringField28;
        this.optionsParcel = optionsParcel;
        this.longField31 = longField31;
        this.stringField33 = stringField33;
        this.floatField34 = floatField34;
        this.flagField40 = flagField40;
        this.intField35 = intField35;
        this.intField36 = intField36;
        this.flagField37 = flagField37;
        this.stringField39 = stringField39;
        this.stringField41 = stringField41;
        this.flagField42 = flagField42;
        this.intField43 = intField43;
        this.bundleField44 = bundleField44;
        this.stringField45 = stringField45;
        this.settingsParcel = settingsParcel;
        this.flagField47 = flagField47;
        this.bundleField48 = bundleField48;
        this.stringField49 = stringField49;
        this.stringField50 = stringField50;
        this.stringField51 = stringField51;
        this.flagField52 = flagField52;
        this.intListField53 = intListField53;
        this.stringField54 = stringField54;
        this.listField55 = listField55;
        this.intField56 = intField56;
        this.flagField57 = flagField57;
        this.flagField58 = flagField58;
        this.flagField59 = flagField59;
        this.listField60 = listField60;
        this.stringField61 = stringField61;
        this.requestExtras = requestExtras;
        this.stringField64 = stringField64;
        this.bundleField65 = bundleField65;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is held until the final call, which receives it after every
        // field has been written.
        int headerStart = androidx.navigation.c_2.v(parcel, 20293);
        // Each inline header int is (payload size << 16) | field id.
        parcel.writeInt(262145);
        // 262145 is 4 << 16 | 1, a four-byte payload for id 1, so versionCode follows as a plain
        // int.
        parcel.writeInt(this.versionCode);
        androidx.navigation.c_2.m(parcel, 2, this.extras, false);
        androidx.navigation.c_2.p(parcel, 3, this.requestParcel, flags, false);
        androidx.navigation.c_2.p(parcel, 4, this.sizeParcel, flags, false);
        androidx.navigation.c_2.q(parcel, 5, this.stringField5, false);
        androidx.navigation.c_2.p(parcel, 6, this.applicationInfo, flags, false);
        androidx.navigation.c_2.p(parcel, 7, this.packageInfo, flags, false);
        androidx.navigation.c_2.q(parcel, 8, this.stringField8, false);
        androidx.navigation.c_2.q(parcel, 9, this.stringField9, false);
        androidx.navigation.c_2.q(parcel, 10, this.stringField10, false);
        androidx.navigation.c_2.p(parcel, 11, this.clientInfo, flags, false);
        androidx.navigation.c_2.m(parcel, 12, this.bundleField12, false);
        // 262157 is 4 << 16 | 13, a four-byte int under id 13.
        parcel.writeInt(262157);
        parcel.writeInt(this.intField13);
        androidx.navigation.c_2.s(parcel, 14, this.listField14, false);
        androidx.navigation.c_2.m(parcel, 15, this.bundleField15, false);
        parcel.writeInt(262160);
        // A boolean takes a full four-byte int, 1 for true and 0 for false, which is why its
        // header also carries size 4.
        parcel.writeInt(this.flagField16 ? 1 : 0);
        parcel.writeInt(262162);
        parcel.writeInt(this.intField18);
        parcel.writeInt(262163);
        parcel.writeInt(this.intField19);
        parcel.writeInt(262164);
        // Floats also have a four-byte payload: 262164 is 4 << 16 | 20.
        parcel.writeFloat(this.floatField20);
        androidx.navigation.c_2.q(parcel, 21, this.stringField21, false);
        // 524313 is 8 << 16 | 25. A long needs eight payload bytes, so the size half of the header
        // is 8.
        parcel.writeInt(524313);
        parcel.writeLong(this.longField25);
        androidx.navigation.c_2.q(parcel, 26, this.stringField26, false);
        androidx.navigation.c_2.s(parcel, 27, this.listField27, false);
        androidx.navigation.c_2.q(parcel, 28, this.stringField28, false);
        androidx.navigation.c_2.p(parcel, 29, this.optionsParcel, flags, false);
        androidx.navigation.c_2.s(parcel, 30, this.adapterClass, false);
        parcel.writeInt(524319);
        parcel.writeLong(this.longField31);
        androidx.navigation.c_2.q(parcel, 33, this.stringField33, false);
        parcel.writeInt(262178);
        parcel.writeFloat(this.floatField34);
        parcel.writeInt(262179);
        parcel.writeInt(this.intField35);
        parcel.writeInt(262180);
        parcel.writeInt(this.intField36);
        parcel.writeInt(262181);
        parcel.writeInt(this.flagField37 ? 1 : 0);
        androidx.navigation.c_2.q(parcel, 39, this.stringField39, false);
        // 262184 is 4 << 16 | 40, so flagField40 is written here by id order.
        parcel.writeInt(262184);
        parcel.writeInt(this.flagField40 ? 1 : 0);
        androidx.navigation.c_2.q(parcel, 41, this.stringField41, false);
        parcel.writeInt(262186);
        parcel.writeInt(this.flagField42 ? 1 : 0);
        parcel.writeInt(262187);
        parcel.writeInt(this.intField43);
        androidx.navigation.c_2.m(parcel, 44, this.bundleField44, false);
        androidx.navigation.c_2.q(parcel, 45, this.stringField45, false);
        androidx.navigation.c_2.p(parcel, 46, this.settingsParcel, flags, false);
        parcel.writeInt(262191);
        parcel.writeInt(this.flagField47 ? 1 : 0);
        androidx.navigation.c_2.m(parcel, 48, this.bundleField48, false);
        androidx.navigation.c_2.q(parcel, 49, this.stringField49, false);
        androidx.navigation.c_2.q(parcel, 50, this.stringField50, false);
        androidx.navigation.c_2.q(parcel, 51, this.stringField51, false);
        parcel.writeInt(262196);
        parcel.writeInt(this.flagField52 ? 1 : 0);
        // This list is written by hand instead of through a helper. The element count comes first,
        // then each element as a plain int. Both sit between the call given id 53 and the call
        // that receives its return value.
        List<Integer> list = this.intListField53;
        if (list != null) {
            int listStart = androidx.navigation.c_2.v(parcel, 53);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                parcel.writeInt(list.get(index).intValue());
            }
            androidx.navigation.c_2.w(parcel, listStart);
        }
        androidx.navigation.c_2.q(parcel, 54, this.stringField54, false);
        androidx.navigation.c_2.s(parcel, 55, this.listField55, false);
        parcel.writeInt(262200);
        parcel.writeInt(this.intField56);
        parcel.writeInt(262201);
        parcel.writeInt(this.flagField57 ? 1 : 0);
        parcel.writeInt(262202);
        parcel.writeInt(this.flagField58 ? 1 : 0);
        parcel.writeInt(262203);
        parcel.writeInt(this.flagField59 ? 1 : 0);
        androidx.navigation.c_2.s(parcel, 60, this.listField60, false);
        androidx.navigation.c_2.q(parcel, 61, this.stringField61, false);
        androidx.navigation.c_2.p(parcel, 63, this.requestExtras, flags, false);
        androidx.navigation.c_2.q(parcel, 64, this.stringField64, false);
        androidx.navigation.c_2.m(parcel, 65, this.bundleField65, false);
        // Must stay last, because it receives the start value captured before the first field.
        androidx.navigation.c_2.w(parcel, headerStart);
    }
}
