// Stand-in for CWAC Camera's PictureTransaction (com.commonsware.cwac.camera): one picture request.
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost host;
    String flashMode;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }

    public PictureTransaction flashMode(String mode) {
        flashMode = mode;
        return this;
    }
}
