/*
 * Gson maps the dealer's order list onto this: "data" is an array of orders, and each order has
 * its totals, status, truck details and an "order_items" array. Money and volume totals come as
 * strings. The truck fields are typed Object, so they take whatever JSON type arrives. OrderItem
 * is Serializable so an order's items can ride in an Intent.
 */
package com.dorbenix.agroindustrialtrust.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The dealer's orders. Status 3 is an approved order; 1, 2 and 4 are still pending.
 */
public class OrderListModel5 {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        @SerializedName("order_id")
        private String orderId;
        /**
         * An Integer, so a missing status stays null and matches none of the status values.
         */
        @SerializedName("status")
        private Integer status;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("sales_point_name")
        private String salesPointName;
        @SerializedName("ait_order_depot_id")
        private String aitOrderDepotId;
        /**
         * Typed Object, so Gson fills each truck field with whatever arrives: null, a String, a
         * Double for a number, or a map for an object. Callers must check the type before using
         * it.
         */
        @SerializedName("truck_driver_name")
        private Object truckDriverName;
        @SerializedName("truck_driver_mobile")
        private Object truckDriverMobile;
        @SerializedName("truck_reg_no")
        private Object truckRegNo;
        /**
         * The totals are kept as strings, so callers must parse them before doing any arithmetic.
         */
        @SerializedName("total_product_volume")
        private String totalProductVolume;
        @SerializedName("total_product_net_price")
        private String totalProductNetPrice;
        @SerializedName("order_total")
        private String orderTotal;
        @SerializedName("total_paid")
        private String totalPaid;
        @SerializedName("total_due")
        private String totalDue;
        /**
         * The items are parsed here, inside each order, and the order list hands them on to the
         * details screen.
         */
        @SerializedName("order_items")
        private List<OrderItem> orderItems;

        public String getOrderId() {
            return orderId;
        }

        public Integer getStatus() {
            return status;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getSalesPointName() {
            return salesPointName;
        }

        public String getAitOrderDepotId() {
            return aitOrderDepotId;
        }

        public Object getTruckDriverName() {
            return truckDriverName;
        }

        public Object getTruckDriverMobile() {
            return truckDriverMobile;
        }

        public Object getTruckRegNo() {
            return truckRegNo;
        }

        public String getTotalProductVolume() {
            return totalProductVolume;
        }

        public String getTotalProductNetPrice() {
            return totalProductNetPrice;
        }

        public String getOrderTotal() {
            return orderTotal;
        }

        public String getTotalPaid() {
            return totalPaid;
        }

        public String getTotalDue() {
            return totalDue;
        }

        public List<OrderItem> getOrderItems() {
            return orderItems;
        }
    }

    /**
     * Serializable, as the order list puts an order's items into the details screen's Intent.
     */
    public static class OrderItem implements Serializable {

        /**
         * Every field is a String or an Integer, both Serializable, so the whole item can be
         * written into an Intent.
         */
        @SerializedName("product_name")
        private String productName;
        @SerializedName("product_pack_size")
        private String productPackSize;
        @SerializedName("product_net_price")
        private String productNetPrice;
        @SerializedName("product_quantity")
        private String productQuantity;
        /**
         * Unlike the other item fields, this one is numeric, and a missing value stays null.
         */
        @SerializedName("product_volume")
        private Integer productVolume;

        public String getProductName() {
            return productName;
        }

        public String getProductPackSize() {
            return productPackSize;
        }

        public String getProductNetPrice() {
            return productNetPrice;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public Integer getProductVolume() {
            return productVolume;
        }
    }
}
