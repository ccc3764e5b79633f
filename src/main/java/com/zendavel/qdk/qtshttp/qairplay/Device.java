/*
 * Holds the identity and network details of one device as plain mutable strings: id, name, MAC
 * address, protocol version, model, type and IP. Callers fill it through the six-argument
 * constructor or the setters and read it back through the getters.
 */
package com.zendavel.qdk.qtshttp.qairplay;

public class Device {
         /**
          * Each field starts as an empty string, so a getter returns null only if a setter or the
          * constructor was handed null.
          */
         private String mDeviceId = "";
         private String mDeviceName = "";
         private String mMac = "";
         private String mProtoVers = "";
         private String mModel = "";
         private String mDeviceType = "";
         private String mIP = "";

         public Device() {
         }

         /**
          * Fills six fields but not mIP, which keeps its empty default until setIP is called.
          */
         public Device(String DeviceId, String DeviceName, String Mac, String ProtoVers, String Model, String Type) {
             this.mDeviceId = DeviceId;
             this.mDeviceName = DeviceName;
             this.mMac = Mac;
             this.mProtoVers = ProtoVers;
             this.mModel = Model;
             this.mDeviceType = Type;
         }

         //region Getter & Setter
         public String getDeviceId() {
             return mDeviceId;
         }

         public void setDeviceId(String mDeviceId) {
             this.mDeviceId = mDeviceId;
         }

         public String getDeviceName() {
             return mDeviceName;
         }

         public void setDeviceName(String mDeviceName) {
             this.mDeviceName = mDeviceName;
         }

         /**
          * The accessor names differ from the field names here and for mProtoVers and mDeviceType,
          * so a search by field name misses these methods.
          */
         public String getMacAddress() {
             return mMac;
         }

         public void setMacAddress(String mMac) {
             this.mMac = mMac;
         }

         public String getProtoVer() {
             return mProtoVers;
         }

         public void setProtoVer(String mProtoVers) {
             this.mProtoVers = mProtoVers;
         }

         public String getModel() {
             return mModel;
         }

         public void setModel(String mModel) {
             this.mModel = mModel;
         }

         public String getType() {
             return mDeviceType;
         }

         public void setType(String mDeviceType) {
             this.mDeviceType = mDeviceType;
         }

         public String getIP() {
             return mIP;
         }

         public void setIP(String mIP) {
             this.mIP = mIP;
         }
         //endregion
}
