/*
 * Receives sensor events and forwards each one to the Barometers listener. Accelerometer,
 * gyroscope and magnetometer events become SensorData tagged with engine types and are buffered.
 * When the buffer reaches the native report size, the next input flushes it: the first full batch
 * after onStart is dropped, and later batches are sorted by timestamp and sent to the native
 * engine. onStart must run first to reset the start-time filter, the first-batch flag and the
 * ordering watermark.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.SensorData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SensorDataConsumer implements SensorEventListener {

    /**
     * Fed by both onSensorChanged and onMockDataGot, and emptied on each flush, onStart and
     * onStop.
     */
    private ArrayList<SensorData> mDataCache = new ArrayList<>();
    private EngineSensorDataListener listener;
    /**
     * Samples whose timestamp is at or below this are dropped.
     */
    private double mFilterStartTime = 0.f;
    private boolean isFirstReportNative = false;
    /**
     * Raw timestamp of the newest sample in the last batch sent; real events older than it are
     * dropped so a new batch never reaches back before the previous one.
     */
    private long mLastBatchMaxTimestamp=0;

    public void setEngineSensorListener(EngineSensorDataListener listener){
        this.listener = listener;
    }

    public void clearListener(){
        listener = null;
    }

    public void onStart(double mFilterStartTime) {
        mDataCache.clear();
        this.mFilterStartTime = mFilterStartTime;
        isFirstReportNative = true;
        mLastBatchMaxTimestamp=0;
    }

    public void onStop() {
        mDataCache.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent != null && sensorEvent.values != null
                && sensorEvent.values.length != 0) {
            // Every valid event, pressure included, goes to the barometer listener before any
            // filtering.
            Barometers.getSensorEventListener().onSensorChanged(sensorEvent);
            // The flush runs before the new sample is added. With a report size of 100, the 100th
            // sample fills the cache, and the 101st triggers sending those 100 before becoming the
            // first sample of the next batch.
            report2NativeIfCacheFull();
            SensorData sensorData = null;
            if (sensorEvent.timestamp >= mLastBatchMaxTimestamp) {
                // engine sensor types: 0 acc, 1 mag, 2 gyro
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    sensorData = new SensorData(sensorEvent.timestamp, 0,
                            sensorEvent.values.clone());
                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    sensorData = new SensorData(sensorEvent.timestamp, 2,
                            sensorEvent.values.clone());
                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    sensorData = new SensorData(sensorEvent.timestamp, 1,
                            sensorEvent.values.clone());
                }

                if (sensorData != null) {
                    // Compares the SensorData timestamp, not the raw event timestamp used for the
                    // watermark check.
                    if (sensorData.timestamp <= mFilterStartTime) {
                        return;
                    }
                    if (listener != null) {
                        // The listener also sees samples from the first batch, which is later
                        // discarded.
                        listener.onReceiveNewData(sensorData);
                    }
                    mDataCache.add(sensorData);
                }
            }
        }
    }

    private void report2NativeIfCacheFull() {
        if (mDataCache.size() >= SensorConfigProvider.getNativeReportSize()) {
            // The first full batch after onStart is thrown away, not sent.
            if (isFirstReportNative) {
                isFirstReportNative = false;
                //舍弃第一个batch数据
                mDataCache.clear();
            } else {
                sortSensorData(mDataCache);
                // After the ascending sort, the last element holds the largest timestamp.
                mLastBatchMaxTimestamp=mDataCache.get(mDataCache.size()-1).getRawTimestamp();
                boolean isSuccess = reportToEngine(mDataCache);
                mDataCache.clear();
                // The batch is already cleared, so a failed send is not retried; only error code 1
                // is recorded.
                if (!isSuccess) {
                    ErrorProvider.setExceptionHolder(1);
                }
            }
        }
    }

    private void sortSensorData(List<SensorData> dataList) {
        Collections.sort(dataList, new Comparator<SensorData>() {
            @Override
            public int compare(SensorData sensorData, SensorData sensorData1) {
                // Orders samples by ascending timestamp; equal timestamps keep their order because
                // Collections.sort is stable.
                if (sensorData.timestamp < sensorData1.timestamp) {
                    return -1;
                } else if (sensorData.timestamp == sensorData1.timestamp) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    private boolean reportToEngine(ArrayList<SensorData> data) {
        double[] timeArray = new double[data.size()];
        int[] typeArray = new int[data.size()];
        // Each entry holds one sample's value array, in the same position as its time and type.
        Object[] v3Array = new Object[data.size()];
        for (int index = 0; index < data.size(); index++) {
            timeArray[index] = data.get(index).timestamp;
            typeArray[index] = data.get(index).sensorType;
            v3Array[index] = data.get(index).data;
        }
        return NativeStub.sendInertialData(timeArray, typeArray, v3Array, data.size());
    }


    public void onMockDataGot(SensorData data) {
        // Mock samples skip type mapping, the start-time filter and the watermark, but use the
        // same batching and first-batch discard.
        report2NativeIfCacheFull();
        mDataCache.add(data);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface EngineSensorDataListener{
        void onReceiveNewData(SensorData newData);
    }
}
