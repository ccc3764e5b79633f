/*
 * Names the separate reasons a remote content load can fail.
 */
package com.zendavel.mobile.qumagieV2.model.filebrowser

enum class RemoteLoadFail {
    NoNetwork, FolderNotExist, PermissionDenied, CannotConnectToRemoteServer, NotSpecify, SessionVerifyFail, HybridMountUploadFail
}
