/*
 * Shows a closable banner that tells how many free uses of one feature are left, and lets the
 * caller spend one. init stores the feature id, fetches the remaining count from the server and
 * reports it through a callback. useFreeCount checks that count, asks the server to consume one
 * use and reports the new total. Both paths end in refreshFreeStatus, which shows or hides the
 * banner from the count held in memory.
 */
package com.brareto.pay.verify_checker;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainListFirstSubscriber;
import com.brareto.pay.databinding.PayLayoutFreeBinding;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.net.PayInterface;
import com.brareto.utils_standard.util.TimeCount;

public class FreeFuncCombine {
    private AppCompatActivity activity;
    private PayLayoutFreeBinding binding;
    /**
     * String feature ids a caller passes to init; each is sent as funcId in both requests.
     */
    public static final String FUN_TEXT_CREATOR = "68"; // 文本创作

    public static final String FUN_VOICE_SPLITE = "72"; // 人声分离
    public static final String FUN_DEL_SUBTITLE_LOCAL = "87"; // 智能除字幕
    public static final String FUN_DEL_SUBTITLE_NET = "88"; // 智能除字幕(网络)
    public static final String FUN_DUP_VIDEO = "89"; //视频搬运

    public static final String FUN_ViDEO_ADD_SUBTITLE = "90"; //视频加字幕

    public static final String FUN_CROP_VIDEO = "91";

    public static final String FUN_STORY_BOARD = "92"; // 分镜头提取

    public static final String FUN_TI_CI_QI = "93"; // 提词器


    private String funcId;
    /**
     * Last known count of free uses, updated from each server reply and shown in the banner. It
     * starts at 0, so before init succeeds useFreeCount answers VIP_UNCHECK.
     */
    private int freeCount = 0;// 试用次数保持存在内存中

    public FreeFuncCombine(AppCompatActivity activity) {
        this.activity = activity;
        // The banner starts hidden, and only refreshFreeStatus shows it, once the count is
        // positive.
        binding = PayLayoutFreeBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setVisibility(View.GONE);
    }

    public View getView() {
        return binding.getRoot();
    }


    public void init(String funcId, IRemainCount callBack) {
        this.funcId = funcId;
        Http.create(PayInterface.class, activity.getLifecycle())
                .getAiCostList(funcId)
                .subscribe(new MainListFirstSubscriber<ResponseSalesModel>() {
                    @Override
                    protected void onFirstResult(ResponseSalesModel responseSalesModel) {
                        // A remain_count that is null or not a whole number leaves freeCount
                        // unchanged. For example, "3" gives 3, while "abc" keeps the old value.
                        try {
                            freeCount = Integer.parseInt(responseSalesModel.remain_count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.remain(freeCount);
                        }
                        refreshFreeStatus();
                    }

                    @Override
                    public boolean handleException(NetworkException networkException) {
                        // On a failed request the callback still fires with the count already in
                        // memory, and the banner is refreshed before the default handling runs.
                        if (callBack != null) {
                            callBack.remain(freeCount);
                        }
                        refreshFreeStatus();
                        return super.handleException(networkException);
                    }
                });

    }


    public int getFreeCount() {
        return freeCount;
    }

    /**
     * Callback value meaning no free use is left. Because it is negative, it cannot be mistaken
     * for a real count.
     */
    public static final int VIP_UNCHECK = -1;

    /**
     * The callback gets 0 when no id was set by init, and VIP_UNCHECK when the count is already 0
     * or less. It gets nothing when TimeCount.isQuickClick returns true, and otherwise the count
     * after the server call.
     */
    public void useFreeCount(IRemainCount callBack) {
        if (TextUtils.isEmpty(funcId)) {
            if (callBack != null) {
                callBack.remain(0);
            }
            return;
        }
        if (TimeCount.isQuickClick()) {
            return;
        }
        if (freeCount <= 0) {
            if (callBack != null) {
                callBack.remain(VIP_UNCHECK);
            }
            return;
        }
        Http.create(PayInterface.class)
                .useAiCostFreeChance(funcId)
                .subscribe(new MainDataSubscriber<ResponseSalesModel>() {

                    @Override
                    protected void onResult(ResponseSalesModel responseSalesModel) {
                        try {
                            freeCount = Integer.parseInt(responseSalesModel.remain_count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.remain(getFreeCount());
                        }
                        refreshFreeStatus();
                    }


                    @Override
                    public boolean handleException(NetworkException networkException) {
                        // On a failed request the local count still drops by one, for example from
                        // 3 to 2, so the banner and callback show one fewer use without a new
                        // total from the server.
                        freeCount--;
                        if (callBack != null) {
                            callBack.remain(getFreeCount());
                        }
                        refreshFreeStatus();
                        return super.handleException(networkException);
                    }
                });

    }

    /**
     * Shows the banner only while the count is positive and the close icon has not been tapped. A
     * tap marks the icon selected, so later refreshes keep the banner hidden.
     */
    private void refreshFreeStatus() {
        if (getFreeCount() > 0) {
            binding.ivClose.setOnClickListener(v -> {
                binding.getRoot().setVisibility(View.GONE);
                binding.ivClose.setSelected(true);
            });
            binding.getRoot().setVisibility(binding.ivClose.isSelected() ? View.GONE : View.VISIBLE);
            binding.tvFree.setText("今日还有 " + getFreeCount() + " 次免费使用次数 ，别浪费啊！");
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }


    public interface IRemainCount {
        void remain(Integer remain);
    }
}
