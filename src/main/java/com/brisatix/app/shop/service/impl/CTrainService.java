/*
 * Polls the seat-booking status of a train order in an Android service for at most 12 rounds. It
 * stops once a final status arrives or the rounds run out. A client binds to get the TrainBinder,
 * sets a callback, and calls startTrainFind or restartTrainFind with the order map; each start
 * command then runs one round. The checkStatus response arrives asynchronously and sets isStop
 * through stop(), so the next start command ends the service.
 */
package com.brisatix.app.shop.service.impl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brisatix.app.lib.core.CommonCallback;
import com.brisatix.app.lib.util.sys.LogMe;
import com.brisatix.app.shop.TbiApplication;
import com.brisatix.app.shop.constant.ApiCodeEnum;
import com.brisatix.app.shop.constant.TrainEnum;
import com.brisatix.app.shop.core.BaseService;
import com.brisatix.app.shop.core.IApiReturn;
import com.brisatix.app.shop.entity.company.CTrainTripStatus;
import com.brisatix.app.shop.event.ApiResult;
import com.brisatix.app.shop.service.ApiTrainService;

import java.util.Map;

/**
 * 轮询占座状态，达到轮询次数或得到结果后停止
 */
public class CTrainService extends BaseService {

    /**
     * Counts the remaining rounds. Starting from 12, rounds one to twelve each query, and the
     * thirteenth start command takes the timeout branch.
     */
    private int waitTime = 12;//轮询次数
    private boolean isStop = false;//是否停止轮询
    private TrainBinder trainBinder = new TrainBinder();

    /**
     * 获取占座信息
     */
    private void run() {
        if (isStop) {
            stopSelf();//停止服务
            LogMe.d("结束服务");
            isStop = true;
        } else if (waitTime > 0) {
            LogMe.d("运行中");
            // Without a callback the round is still used up, but no query is sent.
            if (trainBinder != null && trainBinder.getCallback() != null) {
                trainBinder.loadInfo();
            }
            waitTime--;
            // Requesting another start of this class schedules the next round, because each start
            // command calls run() once.
            startServer(CTrainService.class);
        } else {
            isStop = true;
            stopSelf();//停止服务
            LogMe.d("超时结束服务");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        run();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return trainBinder;
    }

    /**
     * 占座状态回调，收到最终状态时调用 onDataChanger
     */
    public interface Callback extends CommonCallback<CTrainTripStatus> {
        /**
         * Implementers supply only onDataChanger. The default onCallBack forwards every result to
         * it, so an instance can be passed to setCallback.
         */
        void onDataChanger(CTrainTripStatus trainTripStatus);

        @Override
        default void onCallBack(CTrainTripStatus trainTripStatus) {
            onDataChanger(trainTripStatus);
        }
    }

    public class TrainBinder extends Binder {

        /**
         * 用于返回占座状态
         */
        private CommonCallback<CTrainTripStatus> callback;

        /**
         * 用于查询占座状态
         */
        private Map<String, String> orderMap;

        public CommonCallback<CTrainTripStatus> getCallback() {
            return callback;
        }

        public void setCallback(CommonCallback<CTrainTripStatus> callback) {
            this.callback = callback;
        }

        /**
         * Only resets the counters and stores the map. Nothing is queried until the service
         * receives a start command, which restartTrainFind requests.
         */
        public void startTrainFind(Map<String, String> map) {
            LogMe.d("开始查询占座信息");
            isStop = false;
            waitTime = 12;
            orderMap = map;
            isStop = false;
        }

        public void restartTrainFind(Map<String, String> map) {
            startTrainFind(map);
            CTrainService.this.startServer(CTrainService.class);
        }

        private void loadInfo() {
            if (orderMap != null) {
                Subscribe(TbiApplication.getInstance().getApiExtService(ApiTrainService.Com.class)
                        .checkStatus(orderMap), new IApiReturn<CTrainTripStatus>() {
                    @Override
                    public void run(ApiResult<CTrainTripStatus> ret) {
                        // Stops on SUCCESS, SECT_SUCCESS or FAIL, while any other status under a
                        // success code keeps polling. A non-success code or missing content stops
                        // at once and passes the content, possibly null, to the callback.
                        if (ret.getCode() == ApiCodeEnum.SUCCESS.getCode() && ret.getContent() != null) {//查询成功
                            if (TrainEnum.TripStatus.SUCCESS.getCode().equals(ret.getContent().getStatus())) {//完全占座成功
                                stop(ret.getContent());
                            }else if (TrainEnum.TripStatus.SECT_SUCCESS.getCode().equals(ret.getContent().getStatus())) {//部分占座成功
                                stop(ret.getContent());
                            } else if (TrainEnum.TripStatus.FAIL.getCode().equals(ret.getContent().getStatus())) {//屏显失败或者非法
                                stop(ret.getContent());
                            }
                        }  else {
                            stop(ret.getContent());
                        }
                    }
                });
            }
        }


        /**
         * Setting waitTime to zero and isStop makes the next run() call stop the service instead
         * of querying again.
         */
        private void stop(CTrainTripStatus content) {
            if (callback != null) {
                callback.onCallBack(content);
            }
            waitTime = 0;//停止
            isStop = true;//停止轮询
        }
    }
}
