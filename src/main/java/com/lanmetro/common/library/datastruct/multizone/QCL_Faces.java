/*
 * Serializable holder for one QCL_Face, reachable both through the public field and through a
 * plain getter and setter.
 */
package com.lanmetro.common.library.datastruct.multizone;

import com.lanmetro.common.library.datastruct.QCL_Face;

import java.io.Serializable;

/**
 * Define and use data structure of faces
 *
 */
public class QCL_Faces implements Serializable {
    public QCL_Face face;

    public QCL_Face getFace() {
        return face;
    }

    public void setFace(QCL_Face face) {
        this.face = face;
    }
}
