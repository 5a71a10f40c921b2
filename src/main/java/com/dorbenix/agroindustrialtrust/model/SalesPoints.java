/*
 * Gson reads the sales-points answer into this model: a "data" array of id and name pairs offered
 * to the dealer.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sales points a dealer can order from.
 */
public class SalesPoints {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        /**
         * This id is the value that getProductList and productOrder send as "sales_point_id".
         */
        @SerializedName("sales_point_id")
        private String salesPointId;
        @SerializedName("sales_point_name")
        private String salesPointName;

        public String getSalesPointId() {
            return salesPointId;
        }

        public String getSalesPointName() {
            return salesPointName;
        }
    }
}
