/*
 * Immutable snapshot of the effect-selection screen: the category list, the current category and
 * effect, and six display flags. State changes never mutate an instance; the static copy builds a
 * new one, with a bit mask choosing which fields keep their old values, so the view model can swap
 * whole snapshots atomically. equals and hashCode cover all nine fields, so two snapshots with the
 * same contents compare equal.
 */
package pelrolia;

import java.util.List;
import java.util.Objects;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.data.Effect;

public final class PelroLiaUiModel {
    /**
     * Must be non-null; the nine-argument constructor checks it and both other creation paths pass
     * through it.
     */
    public final List<EffectCategory> categories;
    /**
     * Null when no category is selected, as in the initial state.
     */
    public final EffectCategory selectedCategory;
    /**
     * Null until an effect has been chosen.
     */
    public final Effect selectedEffect;
    public final boolean showImagePicker;
    public final boolean isLoading;
    public final boolean showRenderType;
    public final boolean isPhotoPicked;
    public final boolean showPremium;
    public final boolean showGuideline;

    static {
        // Builds one all-empty instance when the class loads and discards it; mask 508 leaves
        // every flag false.
        new PelroLiaUiModel(EmptyList.INSTANCE, null, null, false, false, false, false, false, false, 508);
    }

    public PelroLiaUiModel(List<EffectCategory> list, EffectCategory effectCategory, Effect effect, boolean bl, boolean bl2, boolean bl3, boolean bl4, boolean bl5, boolean bl6) {
        Intrinsics.checkNotNullParameter(list, "categories");
        this.categories = list;
        this.selectedCategory = effectCategory;
        this.selectedEffect = effect;
        this.showImagePicker = bl;
        this.isLoading = bl2;
        this.showRenderType = bl3;
        this.isPhotoPicked = bl4;
        this.showPremium = bl5;
        this.showGuideline = bl6;
    }

    /**
     * A set mask bit forces the matching flag to false, and selectedCategory and selectedEffect
     * are always null whatever is passed. Mask 508 sets bits 0x04 through 0x100, so every flag is
     * false, giving the empty start state.
     */
    public PelroLiaUiModel(List list, EffectCategory effectCategory, Effect effect, boolean bl, boolean bl2, boolean bl3, boolean bl4, boolean bl5, boolean bl6, int i2) {
        this(list, null, null, (i2 & 8) != 0 ? false : bl, (i2 & 0x10) != 0 ? false : bl2, (i2 & 0x20) != 0 ? false : bl3, (i2 & 0x40) != 0 ? false : bl4, (i2 & 0x80) != 0 ? false : bl5, (i2 & 0x100) != 0 ? false : bl6);
    }

    /**
     * Each set bit of i2 keeps the existing field instead of the argument: 1 categories, 2
     * selectedCategory, 4 selectedEffect, 8 showImagePicker, 0x10 isLoading, 0x20 showRenderType,
     * 0x40 isPhotoPicked, 0x80 showPremium, 0x100 showGuideline. For example 509 is every bit
     * except 2, so only selectedCategory takes the argument.
     */
    public static PelroLiaUiModel copy(PelroLiaUiModel pelroLiaUiModel, List list, EffectCategory effectCategory, Effect effect, boolean bl, boolean bl2, boolean bl3, boolean bl4, boolean bl5, boolean bl6, int i2) {
        if ((i2 & 1) != 0) {
            list = pelroLiaUiModel.categories;
        }
        EffectCategory effectCategory2 = (i2 & 2) != 0 ? pelroLiaUiModel.selectedCategory : effectCategory;
        Effect effect2 = (i2 & 4) != 0 ? pelroLiaUiModel.selectedEffect : effect;
        boolean z = (i2 & 8) != 0 ? pelroLiaUiModel.showImagePicker : bl;
        boolean z2 = (i2 & 0x10) != 0 ? pelroLiaUiModel.isLoading : bl2;
        boolean z3 = (i2 & 0x20) != 0 ? pelroLiaUiModel.showRenderType : bl3;
        boolean z4 = (i2 & 0x40) != 0 ? pelroLiaUiModel.isPhotoPicked : bl4;
        boolean z5 = (i2 & 0x80) != 0 ? pelroLiaUiModel.showPremium : bl5;
        boolean z6 = (i2 & 0x100) != 0 ? pelroLiaUiModel.showGuideline : bl6;
        Objects.requireNonNull(pelroLiaUiModel);
        Intrinsics.checkNotNullParameter(list, "categories");
        return new PelroLiaUiModel(list, effectCategory2, effect2, z, z2, z3, z4, z5, z6);
    }

    /**
     * Compares all nine fields in declaration order; the three references go through
     * Intrinsics.areEqual, so two null selections count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PelroLiaUiModel)) {
            return false;
        }
        PelroLiaUiModel pelroLiaUiModel = (PelroLiaUiModel) obj;
        if (!Intrinsics.areEqual(this.categories, pelroLiaUiModel.categories)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedCategory, pelroLiaUiModel.selectedCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedEffect, pelroLiaUiModel.selectedEffect)) {
            return false;
        }
        if (this.showImagePicker != pelroLiaUiModel.showImagePicker) {
            return false;
        }
        if (this.isLoading != pelroLiaUiModel.isLoading) {
            return false;
        }
        if (this.showRenderType != pelroLiaUiModel.showRenderType) {
            return false;
        }
        if (this.isPhotoPicked != pelroLiaUiModel.isPhotoPicked) {
            return false;
        }
        if (this.showPremium != pelroLiaUiModel.showPremium) {
            return false;
        }
        return this.showGuideline == pelroLiaUiModel.showGuideline;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 31, counting a null reference
     * as 0 and a boolean as 1 or 0. With an empty categories list (hash 1), no selections and only
     * showGuideline true, the result is 31^8 + 1 wrapped to int.
     */
    @Override
    public int hashCode() {
        int hashCode = this.categories.hashCode() * 31;
        EffectCategory effectCategory = this.selectedCategory;
        int i2 = 0;
        int hashCode2 = (hashCode + (effectCategory == null ? 0 : effectCategory.hashCode())) * 31;
        Effect effect = this.selectedEffect;
        if (effect != null) {
            i2 = effect.hashCode();
        }
        int i3 = (hashCode2 + i2) * 31;
        int i8 = (i3 + (this.showImagePicker ? 1 : 0)) * 31;
        int i12 = (i8 + (this.isLoading ? 1 : 0)) * 31;
        int i16 = (i12 + (this.showRenderType ? 1 : 0)) * 31;
        int i20 = (i16 + (this.isPhotoPicked ? 1 : 0)) * 31;
        int i24 = (i20 + (this.showPremium ? 1 : 0)) * 31;
        return i24 + (this.showGuideline ? 1 : 0);
    }

    /**
     * Renders every field as PelroLiaUiModel(categories=..., selectedCategory=..., ...), using
     * each value's own string form.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PelroLiaUiModel(categories=");
        sb.append(this.categories);
        sb.append(", selectedCategory=");
        sb.append(this.selectedCategory);
        sb.append(", selectedEffect=");
        sb.append(this.selectedEffect);
        sb.append(", showImagePicker=");
        sb.append(this.showImagePicker);
        sb.append(", isLoading=");
        sb.append(this.isLoading);
        sb.append(", showRenderType=");
        sb.append(this.showRenderType);
        sb.append(", isPhotoPicked=");
        sb.append(this.isPhotoPicked);
        sb.append(", showPremium=");
        sb.append(this.showPremium);
        sb.append(", showGuideline=");
        sb.append(this.showGuideline);
        sb.append(')');
        return sb.toString();
    }
}
