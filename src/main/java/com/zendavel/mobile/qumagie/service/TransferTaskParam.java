/*
 * Groups the inputs of one transfer: the action, server, file item and target path, plus an
 * optional bucket id or camera count, depending on which constructor is used.
 */
package com.zendavel.mobile.qumagie.service;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class TransferTaskParam {
    public enum ActionTodo {
        NONE,
        NORMAL_UPLOAD,
        MYPHOTO_UPLOAD,
        CAMERA_UPLOAD,

        DOWNLOAD
    }

    protected String flagAddAt;
    protected ActionTodo actionTodo;
    protected QCL_Server server;
    protected FileItem item;
    protected String targetPath;
    protected String bucketId = null;
    protected int cameraCount = 0;
    /**
     * No constructor or setter here assigns albumId, so it stays null unless a subclass or
     * same-package code sets it.
     */
    protected String albumId = null;

    public TransferTaskParam(String flagAddAt, ActionTodo actionTodo, QCL_Server server, FileItem item, String targetPath) {
        this.actionTodo = actionTodo;
        this.flagAddAt = flagAddAt;
        this.item = item;
        this.server = server;
        this.targetPath = targetPath;
    }

    public TransferTaskParam(String flagAddAt, ActionTodo actionTodo, QCL_Server server, FileItem item, String targetPath, String bucketId) {
        // Chains to the five-argument constructor so every variant sets the shared fields the same
        // way; cameraCount keeps its default of 0.
        this(flagAddAt, actionTodo, server, item, targetPath);
        this.bucketId = bucketId;
    }

    public TransferTaskParam(String flagAddAt, ActionTodo actionTodo, QCL_Server server, FileItem item, String targetPath, int cameraCount) {
        this(flagAddAt, actionTodo, server, item, targetPath);
        this.cameraCount = cameraCount;
    }

    public void setItem(FileItem item) {
        this.item = item;
    }

    public void setServer(QCL_Server server) {
        this.server = server;
    }
}
