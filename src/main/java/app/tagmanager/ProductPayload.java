package app.tagmanager;

import app.ecommerce.ProductItem;
import app.measurement.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductPayload extends Params {
    public final List products = new ArrayList();
    public final List promotions = new ArrayList();
    public final Map<String, List<ProductItem>> impressions = new HashMap();

    @Override // app.measurement.Params
    public final void merge(Params other) {
        ProductPayload productPayload = (ProductPayload) other;
        // Appends rather than replaces, so merging the same payload twice duplicates its products
        // and promotions.
        productPayload.products.addAll(this.products);
        productPayload.promotions.addAll(this.promotions);
        for (Map.Entry<String, List<ProductItem>> entry : this.impressions.entrySet()) {
            String key = entry.getKey();
            for (ProductItem item : entry.getValue()) {
                if (item != null) {
                    String name;
                    // A null impression key is stored under the empty string, and null items are
                    // skipped. Target lists are created on first use, so merging {null: [a, null]}
                    // into an empty payload gives {"": [a]}.
                    if (key == null) {
                        name = "";
                    } else {
                        name = key;
                    }
                    if (!productPayload.impressions.containsKey(name)) {
                        productPayload.impressions.put(name, new ArrayList());
                    }
                    productPayload.impressions.get(name).add(item);
                }
            }
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        HashMap hashMap = new HashMap();
        // Empty collections are omitted, while productAction is always present with a null value.
        if (!this.products.isEmpty()) {
            hashMap.put("products", this.products);
        }
        if (!this.promotions.isEmpty()) {
            hashMap.put("promotions", this.promotions);
        }
        if (!this.impressions.isEmpty()) {
            hashMap.put("impressions", this.impressions);
        }
        hashMap.put("productAction", null);
        return Params.format(hashMap);
    }
}
