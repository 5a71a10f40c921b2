/*
 * Retrofit turns this interface into the app's HTTP calls, and each one returns an RxJava
 * Observable of a Retrofit Response. Because the body is wrapped in Response, an error status
 * arrives as a normal emission with a non-success code and a null body, not as an error signal, so
 * callers must check the code before reading the body. Login is form-encoded and returns the
 * token; every other call takes it back in the Authorization header, built as "Bearer " plus that
 * token. For an order, Retrofit repeats each "[]" field once per list element, so the product
 * lists and the payment lists must each be the same length and line up by index.
 */
package com.dorbenix.agroindustrialtrust.retrofit;

import com.dorbenix.agroindustrialtrust.model.AitBankList;
import com.dorbenix.agroindustrialtrust.model.DealerBankBranch;
import com.dorbenix.agroindustrialtrust.model.Login;
import com.dorbenix.agroindustrialtrust.model.OrderListModel4;
import com.dorbenix.agroindustrialtrust.model.OrderListModel5;
import com.dorbenix.agroindustrialtrust.model.PaymentListModel;
import com.dorbenix.agroindustrialtrust.model.ProductCategory;
import com.dorbenix.agroindustrialtrust.model.ProductList;
import com.dorbenix.agroindustrialtrust.model.ProductOrderResponse;
import com.dorbenix.agroindustrialtrust.model.SalesPoints;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The dealer API. Every call but login takes the "Bearer" token that login gave.
 */
public interface ApiInterface {

    /**
     * Form fields are sent URL-encoded in the body; the caller supplies the Accept value,
     * "application/json" in the tests.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<Response<Login>> login(@Header("Accept") String accept,
                                      @Field("mobile") String mobile,
                                      @Field("password") String password);

    /**
     * Its ids feed the sales_point_id of getProductList and productOrder.
     */
    @GET("api/sales-points")
    Observable<Response<SalesPoints>> getSalesPoints(@Header("Authorization") String authorization,
                                                     @Header("Accept") String accept);

    /**
     * Products of one sales point, or of every sales point when salesPoint is null.
     */
    @GET("api/products")
    Observable<Response<ProductList>> getProductList(@Header("Authorization") String authorization,
                                                     @Header("Accept") String accept,
                                                     @Query("sales_point_id") String salesPoint);

    /**
     * Odd name kept as is; it fetches the category list.
     */
    @GET("api/product-categories")
    Observable<Response<ProductCategory>> productCategoryObtained(@Header("Authorization") String authorization,
                                                                 @Header("Accept") String accept);

    /**
     * Bank accounts the dealer can pay into; their ids are what get_dealer_bank_branch and
     * productOrder's bank_account_id[] take.
     */
    @GET("api/bank-accounts")
    Observable<Response<AitBankList>> getAitBankList(@Header("Authorization") String authorization,
                                                     @Header("Accept") String accept);

    /**
     * Branches of one bank account; the answer can hold no branches, and the screens then let the
     * dealer type one.
     */
    @GET("api/bank-branches")
    Observable<Response<DealerBankBranch>> get_dealer_bank_branch(@Header("Authorization") String authorization,
                                                                  @Header("Accept") String accept,
                                                                  @Query("bank_account_id") String bankId);

    /**
     * All of the dealer's orders in one list; each carries a numeric status, and the list screen
     * splits them by it.
     */
    @GET("api/orders")
    Observable<Response<OrderListModel5>> getOrderList(@Header("Authorization") String authorization,
                                                       @Header("Accept") String accept);

    /**
     * The order id is put into the URL path, so it must be the id the order list or the order
     * response returned.
     */
    @GET("api/orders/{order_id}")
    Observable<Response<OrderListModel4>> getOrderDetails(@Header("Authorization") String authorization,
                                                          @Header("Accept") String accept,
                                                          @Path("order_id") String orderId);

    /**
     * All the dealer's payments, with status kept as text.
     */
    @GET("api/payments")
    Observable<Response<PaymentListModel>> getPaymentList(@Header("Authorization") String authorization,
                                                          @Header("Accept") String accept);

    /**
     * Creates an order with its payments. The payment lists hold one entry per payment; a cash
     * payment has an empty bank account id.
     */
    @FormUrlEncoded
    @POST("api/orders")
    Observable<Response<ProductOrderResponse>> productOrder(@Header("Authorization") String authorization,
                                                            @Header("Accept") String accept,
                                                            @Field("sales_point_id") String salesPoint,
                                                            @Field("product_id[]") List<String> productIds,
                                                            @Field("product_quantity[]") List<String> productQuantities,
                                                            @Field("truck_driver_name") String truckDriverName,
                                                            @Field("truck_driver_mobile") String truckDriverMobile,
                                                            @Field("truck_reg_no") String truckRegNo,
                                                            @Field("bank_account_id[]") List<String> bankAccountIds,
                                                            @Field("amount[]") List<String> amounts,
                                                            @Field("payment_date[]") List<String> paymentDates,
                                                            @Field("sender_bank_branch[]") List<String> senderBankBranches,
                                                            @Field("payment_type[]") List<String> paymentTypes);
}
