// Stand-in for Spotlight's OnTargetListener (com.takusemba.spotlight).
package com.takusemba.spotlight;

public interface OnTargetListener {

    void onStarted();

    void onEnded();
}
