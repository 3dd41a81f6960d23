package com.brareto.pay.net;

import com.brareto.network.template.result.MainResult;
import com.brareto.pay.model.ResponseSalesModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 按次收费功能的免费次数（应用服务端，经 Http 创建）。
 */
public interface PayInterface {

    /**
     * 功能的收费方式与剩余免费次数；列表第一项为该功能
     */
    @GET("order/aiCost")
    Observable<MainResult<List<ResponseSalesModel>>> getAiCostList(@Query("funcId") String funcId);

    /**
     * 用掉一次免费次数，返回用后的剩余次数
     */
    @POST("order/aiCostFree")
    Observable<MainResult<ResponseSalesModel>> useAiCostFreeChance(@Query("funcId") String funcId);
}
