/*
 * Parses a product JSON object into public fields: two counts, two optional ranges, an option
 * table and a list of SKUs. The ProductInfo constructor does all the work and hands nested objects
 * to the inner Range, VariantList and Sku constructors. VariantList builds one Variant per
 * element, and each Variant builds its own Sku from that same element. Lookup maps are filled
 * alongside the lists so SKUs can be found by code and variants by label. Fields are set only
 * during construction, and the getters return them unchanged.
 */
package app.catalog.product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.util.Logger;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {

    /**
     * Log tag built from the class's simple name, used only when the input is null.
     */
    public String tag = ProductInfo.class.getSimpleName();

    public VariantList options;

    public Range primary;
    public Range secondary;

    public List<Sku> skus;
    /**
     * Keyed by Sku.getKey, which is the code, so when two SKUs share a code the later one wins
     * here while skus keeps both.
     */
    public HashMap<String, Sku> skuByCode;

    public int total;
    public int count;

    public ProductInfo(JSONObject product) {

        // With null input the constructor logs and returns early, so every reference field, skus
        // included, stays null and the ints stay 0.
        if(product == null) {
            Logger.logError(tag, StringDecoder.decryptString(new byte[]{
            }, 93));
            return;
        }

        // Any exception skips the remaining steps but keeps what was already assigned, so a
        // failure partway through the SKU loop leaves the earlier SKUs in place.
        try {
            // fetch count
            count = product.optInt(StringDecryptKt.decryptString(new byte[]{
                    50, 55, 102, 101, 118, 100, 97, 74, 53, 73, 88, 57, 10
            }, 184));

            // fetch total
            total = product.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 151));

            // these values are read but not kept
            product.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 38));
            product.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 118));

            //fetch primary range information.
            if(product.optJSONObject(StringDecoder.decryptString(new byte[]{
            }, 209)) != null) {
                // The presence check matters because Range reads its argument without a null
                // check, and a throw there would skip every later step.
                primary = new Range(product.optJSONObject(StringDecryptKt.decryptString(new byte[]{
                }, 21)));
            }

            //fetch secondary range information.
            if(product.optJSONObject(StringDecoder.decryptString(new byte[]{
            }, 196)) != null) {
                secondary = new Range(product.optJSONObject(StringDecoder.decryptString(new byte[]{
                }, 82)));
            }

            //fetch option table.
            if(product.optJSONArray(StringDecryptKt.decryptString(new byte[]{
            }, 77)) != null) {
                options = new VariantList(product.optJSONArray(StringDecryptKt.decryptString(new byte[]{
                }, 123)));
            }

            //fetch SKU Data
            JSONArray skus_array = product.optJSONArray(StringDecryptKt.decryptString(new byte[]{
            }, 19));
            // Both collections are created even when the SKU array is missing, so after non-null
            // input they are empty rather than null.
            skus = new ArrayList<>();
            skuByCode = new HashMap<>();

            if(skus_array != null && skus_array.length() > 0) {
                for (int i=0; i<skus_array.length(); i++) {
                    // getJSONObject throws if an element is not an object, which ends the loop
                    // through the outer catch.
                    JSONObject sku = skus_array.getJSONObject(i);
                    Sku obj = new Sku(sku);
                    skuByCode.put(Sku.getKey(obj), obj);
                    skus.add(obj);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The getters return the fields directly, so they yield null or 0 when construction returned
     * early or failed before setting them.
     */
    public int getTotal() {
        return total;
    }

    public Range getPrimary() {
        return primary;
    }

    public Range getSecondary() {
        return secondary;
    }

    public int getCount() {
        return count;
    }

    public VariantList getOptions() {
        return options;
    }

    public class Range {
        /**
         * Fields read with a -1 default use -1 to mean absent, while start, unit and span fall
         * back to 0, so a 0 there can't be told apart from a missing key.
         */
        public int start,
                    end,
                    middle,
                    low,
                    high,
                    span,
                    unit;

        public Range(JSONObject range) {

            start = range.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 196));
            end = range.optInt(StringDecoder.decryptString(new byte[]{
            }, 206), -1);
            middle = range.optInt(StringDecoder.decryptString(new byte[]{
            }, 131), -1);
            low = range.optInt(StringDecoder.decryptString(new byte[]{
            }, 203), -1);
            high = range.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 221), -1);
            unit = range.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 254));
            span = range.optInt(StringDecoder.decryptString(new byte[]{
            }, 5));

        }
    }

    public class VariantList {

        public List<Variant> variants;

        public HashMap<String, Variant> variantByLabel;

        public VariantList(JSONArray array) {
            // The collections exist before the loop, so a failing element leaves a partial list
            // rather than null.
            variants = new ArrayList<>();
            variantByLabel = new HashMap<>();

            try {
                for(int i=0; i<array.length(); i++) {
                    JSONObject variant = array.getJSONObject(i);
                    Variant obj = new Variant(variant);
                    variants.add(obj);
                    // A repeated label replaces the earlier entry in the map, while variants keeps
                    // every element in order.
                    variantByLabel.put(obj.label, obj);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class Variant {

        public String label;

        public Sku sku;

        public Variant(JSONObject variant) {
            label = variant.optString(StringDecoder.decryptString(new byte[]{
            }, 248));
            // The variant's own JSON object is parsed as a SKU, so the SKU fields are read from
            // the same level as the label.
            sku = new Sku(variant);
        }

    }

    public class Sku {

        public String code;

        public int quantity;
        public int stock;
        public int minQty;
        public int maxQty;
        public int step;
        public int weight;
        public int width;
        public int depth;
        public int length;
        public int height;
        public int rank;
        public int priority;

        /**
         * quantity, rank and priority default to 0 when missing, and every other numeric field
         * defaults to -1; for example, a maxQty of -1 means no value was supplied.
         */
        public Sku(JSONObject skuObject) {

            code = skuObject.optString(StringDecoder.decryptString(new byte[]{
            }, 99));
            quantity = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 117));
            stock = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 244), -1);
            minQty = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 145), -1);
            maxQty = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 243), -1);
            step = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 93), -1);
            weight = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 41), -1);
            width = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 34), -1);
            height = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 107), -1);
            depth = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 222), -1);
            length = skuObject.optInt(StringDecryptKt.decryptString(new byte[]{
            }, 67), -1);
            rank = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 42));
            priority = skuObject.optInt(StringDecoder.decryptString(new byte[]{
            }, 0));

        }

        /**
         * Supplies the key for skuByCode and returns the code as read, which optString leaves
         * empty when the key is missing.
         */
        public static String getKey(Sku sku) {
            return sku.code;
        }
    }

}
