/*
 * Monitoring result reply carrying status flags, two int codes, a message, an update time, an
 * optional image URL, titled groups of station readings and a flat station list. The static
 * WeatherMonitorObject is both Serializable and Parcelable. Its writeToParcel and CREATOR must
 * visit the same fields in the same order.
 */
package com.welnorex.jiangsugz.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class AutoMonitorResultBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public int one_code = 0;
    public int two_code = 0;
    public boolean success = false;
    public boolean update = false;
    public String msg;
    public String updateTime;
    public ImageBean image = null;
    public ArrayList<MonitorRootBean> root = null;
    /**
     * Both root and this list start null, so readers must check for null before iterating.
     */
    public ArrayList<WeatherMonitorObject> cawnStationDataList = null;

    /**
     * ImageBean and MonitorRootBean are inner, non-static classes. Each instance therefore needs
     * an enclosing AutoMonitorResultBean, and serializing one also serializes that outer object.
     */
    public class ImageBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String url = "";
    }

    public class MonitorRootBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String content = "";
        public String title = "";
        public ArrayList<WeatherMonitorObject> datas = null;
    }

    /**
     * Static, unlike the two classes above, so CREATOR can create it on its own.
     */
    public static class WeatherMonitorObject implements Serializable, Parcelable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String value;
        public String time;
        public String level;
        public String cityName;
        public String cityPiece;
        public String longitude;
        public String latitude;
        public String station;
        public String rain;
        /**
         * From here through country_code the strings default to empty rather than null. A parcel
         * round trip still gives back null for any field that was null when written.
         */
        public String country = "";
        public String temperature = "";
        public String humidity = "";
        public String wind = "";
        public String press = "";
        public String country_code = "";
        public String stationNo;
        public String stationName;
        public String lat;
        public String lon;
        /**
         * Also written to the parcel, so the checked state survives a parcel round trip.
         */
        public boolean isChecked = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            this.isChecked = checked;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors, which is true here because every field
            // is a String or a boolean.
            return 0;
        }

        /**
         * Writes twenty strings and then one byte. A new field must go here and in
         * createFromParcel at the same position; otherwise every later read lands on the wrong
         * field.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.name);
            out.writeString(this.value);
            out.writeString(this.time);
            out.writeString(this.level);
            out.writeString(this.cityName);
            out.writeString(this.cityPiece);
            out.writeString(this.longitude);
            out.writeString(this.latitude);
            out.writeString(this.station);
            out.writeString(this.rain);
            out.writeString(this.country);
            out.writeString(this.temperature);
            out.writeString(this.humidity);
            out.writeString(this.wind);
            out.writeString(this.press);
            out.writeString(this.country_code);
            out.writeString(this.stationNo);
            out.writeString(this.stationName);
            out.writeString(this.lat);
            out.writeString(this.lon);
            // The boolean travels as byte 1 or 0 and is read back as true for any nonzero byte.
            out.writeByte((byte) (this.isChecked ? 1 : 0));
        }

        /**
         * Rebuilds an object by reading the parcel in exactly the order writeToParcel wrote it.
         */
        public static final Parcelable.Creator<WeatherMonitorObject> CREATOR = new Parcelable.Creator<WeatherMonitorObject>() {
            @Override
            public WeatherMonitorObject createFromParcel(Parcel in) {
                WeatherMonitorObject object = new WeatherMonitorObject();
                object.name = in.readString();
                object.value = in.readString();
                object.time = in.readString();
                object.level = in.readString();
                object.cityName = in.readString();
                object.cityPiece = in.readString();
                object.longitude = in.readString();
                object.latitude = in.readString();
                object.station = in.readString();
                object.rain = in.readString();
                object.country = in.readString();
                object.temperature = in.readString();
                object.humidity = in.readString();
                object.wind = in.readString();
                object.press = in.readString();
                object.country_code = in.readString();
                object.stationNo = in.readString();
                object.stationName = in.readString();
                object.lat = in.readString();
                object.lon = in.readString();
                object.isChecked = in.readByte() != 0;
                return object;
            }

            @Override
            public WeatherMonitorObject[] newArray(int size) {
                return new WeatherMonitorObject[size];
            }
        };
    }
}
