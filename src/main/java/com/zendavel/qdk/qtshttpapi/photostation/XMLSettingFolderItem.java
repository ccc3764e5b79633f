/*
 * Holds one folder's name, rights and face-detection setting as strings that start empty rather
 * than null; the accessors are package-private, so only this package reaches them.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

public class XMLSettingFolderItem {

    String Name = "";
    String Rights = "";
    String FaceDetection = "";

    void setName(String name) {
        this.Name = name;
    }

    String getName() {
        return this.Name;
    }

    void setRights(String rights) {
        this.Rights = rights;
    }

    String getRights() {
        return this.Rights;
    }

    void setFaceDetection(String facedetection) {
        this.FaceDetection = facedetection;
    }

    String getFaceDetection() {
        return this.FaceDetection;
    }
}
