/*
 * Declares the MQTT client contract. It connects and closes, each with a just- variant, and checks
 * isRealConnect. It registers and unregisters status callbacks and two kinds of response-parse
 * listeners. It publishes raw byte payloads to a topic or publishes a DeviceMessage, and it
 * subscribes and unsubscribes topics. Outcomes are reported through an IResultCallback.
 */
package com.tuya.smart.interior.mqtt;

import com.tuya.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.DeviceMessage;

public interface IMqttServer {
    void close();

    void connect();

    boolean isRealConnect();

    void justClose();

    void justConnect();

    void registerMqttCallback(IMqttServerStatusCallback iMqttServerStatusCallback);

    void registerMqttFlowRespParseListener(MqttFlowRespParseListener mqttFlowRespParseListener);

    void registerMqttMessageParserListener(MqttMessageRespParseListener mqttMessageRespParseListener);

    void unRegisterMqttCallback(IMqttServerStatusCallback iMqttServerStatusCallback);

    void unRegisterMqttFlowRespParseListener(MqttFlowRespParseListener mqttFlowRespParseListener);

    void unRegisterMqttMessageParserListener(MqttMessageRespParseListener mqttMessageRespParseListener);

    /**
     * Unlike the other publish calls, this one returns an IMqttDeliveryToken in addition to
     * reporting through the callback.
     */
    IMqttDeliveryToken publish(String topic, byte[] payload, IResultCallback iResultCallback);

    /**
     * This overload takes an extra PublishAndDeliveryCallback alongside the IResultCallback; the
     * other publishDevice takes only the result callback.
     */
    void publishDevice(DeviceMessage deviceMessage, PublishAndDeliveryCallback callback, IResultCallback iResultCallback);

    void publishDevice(DeviceMessage deviceMessage, IResultCallback iResultCallback);

    void subscribe(String topic, IResultCallback iResultCallback);

    void unSubscribe(String topic, IResultCallback iResultCallback);
}
