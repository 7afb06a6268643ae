/*
 * Holds a product's id and name; toString prints both, showing a null as "null".
 */
package app.ecommerce;

/** A product in an ecommerce hit. */
public final class ProductItem {
    public final String id;
    public final String name;

    public ProductItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", name=" + name + "}";
    }
}
