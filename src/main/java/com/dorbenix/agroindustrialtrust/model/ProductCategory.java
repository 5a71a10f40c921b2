/*
 * Gson reads the product-categories answer into this model, a "data" array of id and name pairs.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The API's product categories.
 */
public class ProductCategory {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * Boxed Integer, unlike the text ids of the other models, so it is null when absent and
         * unboxing it throws.
         */
        @SerializedName("product_category_id")
        private Integer productCategoryId;
        @SerializedName("product_category_name")
        private String productCategoryName;

        public Integer getProductCategoryId() {
            return productCategoryId;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }
    }
}
