/*
 * Gson reads the products answer into this model: an optional message plus a "data" array of
 * products. Every product field, numbers included, is kept as the JSON text, so price, bag size
 * and recovery values must be parsed by whoever computes with them.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Products with their price per kg, bag size in kg and direct recovery per kg.
 */
public class ProductList {

    /**
     * Only set when the API sends a "message" key; null otherwise.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        @SerializedName("product_id")
        private String productId;
        @SerializedName("product_name")
        private String productName;
        /**
         * Field and getter keep the JSON's snake-case spelling, unlike the other fields; rename
         * both together if at all.
         */
        @SerializedName("product_category_id")
        private String product_category_id;
        /**
         * Price, bag size and recovery are text; a caller multiplying them must parse each one and
         * decide what to do when one is null or not a number.
         */
        @SerializedName("product_sale_price")
        private String productSalePrice;
        @SerializedName("bag_size")
        private String bagSize;
        @SerializedName("direct_recovery")
        private String directRecovery;
        @SerializedName("product_detail")
        private String productDetail;
        @SerializedName("product_image")
        private String product_image;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProduct_category_id() {
            return product_category_id;
        }

        public String getProductSalePrice() {
            return productSalePrice;
        }

        public String getBagSize() {
            return bagSize;
        }

        public String getDirectRecovery() {
            return directRecovery;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public String getProduct_image() {
            return product_image;
        }
    }
}
