/*
 * Media player bound to one raw resource that can be replayed: play stops any current playback,
 * resets the player, points it at the resource's byte range and prepares synchronously before
 * starting. Release also closes the resource descriptor.
 */
package com.dravano.thingcounter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class SoundPlayer extends MediaPlayer {

    AssetFileDescriptor descriptor;
    int resId;

    public SoundPlayer(Context context, int resId){
        // The descriptor is opened once, reused for every play and closed on release.
        descriptor= context.getResources().openRawResourceFd(resId);
        this.resId = resId;
    }

    public void play(){
        try {
            if(isPlaying())stop();
            reset();
            setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getLength());
            prepare();
            start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        super.release();
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
