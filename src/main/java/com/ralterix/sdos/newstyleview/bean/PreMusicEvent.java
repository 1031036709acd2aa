package com.ralterix.sdos.newstyleview.bean;

/**
 * EventBus event between the music services and the music screens. Id 0: the trial track
 * changed; id 1: play/pause; id 2: training playback started, so trial playback stops.
 */
public class PreMusicEvent {
    private final int id;

    public PreMusicEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
