/*
 * Holds one weather report as strings plus an int aqi. It implements Serializable, so it can
 * travel through Java serialization. toString prints every field in declaration order.
 */
package com.drarotec.lawpush4mobile.bean;

import java.io.Serializable;

public class Weather  implements Serializable {
    /**
     * aqi is the only numeric field. Temperatures, wind, wind power and humidity are all strings,
     * so any arithmetic on them needs parsing first.
     */
    public int aqi;
    public String type;
    public String CurrentTemperature;
    public String MinTemperature;
    public String MaxTemperature;
    public String Day;
    public String Wind;
    public String WindPow;
    public String Humidity;
    public String Detail;
    public String content;
    public String loc;
    public Weather() {
    }

    public Weather(String content) {

    }

    @Override
    public String toString() {
        return "Weather{" +
                "aqi=" + aqi +
                ", type='" + type + '\'' +
                ", CurrentTemperature='" + CurrentTemperature + '\'' +
                ", MinTemperature='" + MinTemperature + '\'' +
                ", MaxTemperature='" + MaxTemperature + '\'' +
                ", Day='" + Day + '\'' +
                ", Wind='" + Wind + '\'' +
                ", WindPow='" + WindPow + '\'' +
                ", Humidity='" + Humidity + '\'' +
                ", Detail='" + Detail + '\'' +
                ", content='" + content + '\'' +
                ", loc='" + loc + '\'' +
                '}';
    }
}
