package com.google.android.exoplayer2;

/**
 * Stand-in for the ForwardingPlayer that later ExoPlayer releases ship (2.14.2 has none): a plain
 * delegate that passes every Player call to the wrapped player, so a subclass can override some.
 */
@SuppressWarnings("deprecation")
public class ForwardingPlayer implements Player {
    private final Player player;

    public ForwardingPlayer(Player player) {
        this.player = player;
    }

    @Override
    public android.os.Looper getApplicationLooper() {
        return player.getApplicationLooper();
    }

    @Override
    public void addListener(com.google.android.exoplayer2.Player.EventListener a0) {
        player.addListener(a0);
    }

    @Override
    public void addListener(com.google.android.exoplayer2.Player.Listener a0) {
        player.addListener(a0);
    }

    @Override
    public void removeListener(com.google.android.exoplayer2.Player.EventListener a0) {
        player.removeListener(a0);
    }

    @Override
    public void removeListener(com.google.android.exoplayer2.Player.Listener a0) {
        player.removeListener(a0);
    }

    @Override
    public void setMediaItems(java.util.List<com.google.android.exoplayer2.MediaItem> a0) {
        player.setMediaItems(a0);
    }

    @Override
    public void setMediaItems(java.util.List<com.google.android.exoplayer2.MediaItem> a0, boolean a1) {
        player.setMediaItems(a0, a1);
    }

    @Override
    public void setMediaItems(java.util.List<com.google.android.exoplayer2.MediaItem> a0, int a1, long a2) {
        player.setMediaItems(a0, a1, a2);
    }

    @Override
    public void setMediaItem(com.google.android.exoplayer2.MediaItem a0) {
        player.setMediaItem(a0);
    }

    @Override
    public void setMediaItem(com.google.android.exoplayer2.MediaItem a0, long a1) {
        player.setMediaItem(a0, a1);
    }

    @Override
    public void setMediaItem(com.google.android.exoplayer2.MediaItem a0, boolean a1) {
        player.setMediaItem(a0, a1);
    }

    @Override
    public void addMediaItem(com.google.android.exoplayer2.MediaItem a0) {
        player.addMediaItem(a0);
    }

    @Override
    public void addMediaItem(int a0, com.google.android.exoplayer2.MediaItem a1) {
        player.addMediaItem(a0, a1);
    }

    @Override
    public void addMediaItems(java.util.List<com.google.android.exoplayer2.MediaItem> a0) {
        player.addMediaItems(a0);
    }

    @Override
    public void addMediaItems(int a0, java.util.List<com.google.android.exoplayer2.MediaItem> a1) {
        player.addMediaItems(a0, a1);
    }

    @Override
    public void moveMediaItem(int a0, int a1) {
        player.moveMediaItem(a0, a1);
    }

    @Override
    public void moveMediaItems(int a0, int a1, int a2) {
        player.moveMediaItems(a0, a1, a2);
    }

    @Override
    public void removeMediaItem(int a0) {
        player.removeMediaItem(a0);
    }

    @Override
    public void removeMediaItems(int a0, int a1) {
        player.removeMediaItems(a0, a1);
    }

    @Override
    public void clearMediaItems() {
        player.clearMediaItems();
    }

    @Override
    public boolean isCommandAvailable(int a0) {
        return player.isCommandAvailable(a0);
    }

    @Override
    public com.google.android.exoplayer2.Player.Commands getAvailableCommands() {
        return player.getAvailableCommands();
    }

    @Override
    public void prepare() {
        player.prepare();
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public int getPlaybackSuppressionReason() {
        return player.getPlaybackSuppressionReason();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public com.google.android.exoplayer2.ExoPlaybackException getPlayerError() {
        return player.getPlayerError();
    }

    @Override
    public com.google.android.exoplayer2.ExoPlaybackException getPlaybackError() {
        return player.getPlaybackError();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void setPlayWhenReady(boolean a0) {
        player.setPlayWhenReady(a0);
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public void setRepeatMode(int a0) {
        player.setRepeatMode(a0);
    }

    @Override
    public int getRepeatMode() {
        return player.getRepeatMode();
    }

    @Override
    public void setShuffleModeEnabled(boolean a0) {
        player.setShuffleModeEnabled(a0);
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return player.getShuffleModeEnabled();
    }

    @Override
    public boolean isLoading() {
        return player.isLoading();
    }

    @Override
    public void seekToDefaultPosition() {
        player.seekToDefaultPosition();
    }

    @Override
    public void seekToDefaultPosition(int a0) {
        player.seekToDefaultPosition(a0);
    }

    @Override
    public void seekTo(long a0) {
        player.seekTo(a0);
    }

    @Override
    public void seekTo(int a0, long a1) {
        player.seekTo(a0, a1);
    }

    @Override
    public boolean hasPrevious() {
        return player.hasPrevious();
    }

    @Override
    public void previous() {
        player.previous();
    }

    @Override
    public boolean hasNext() {
        return player.hasNext();
    }

    @Override
    public void next() {
        player.next();
    }

    @Override
    public void setPlaybackParameters(com.google.android.exoplayer2.PlaybackParameters a0) {
        player.setPlaybackParameters(a0);
    }

    @Override
    public void setPlaybackSpeed(float a0) {
        player.setPlaybackSpeed(a0);
    }

    @Override
    public com.google.android.exoplayer2.PlaybackParameters getPlaybackParameters() {
        return player.getPlaybackParameters();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void stop(boolean a0) {
        player.stop(a0);
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public com.google.android.exoplayer2.source.TrackGroupArray getCurrentTrackGroups() {
        return player.getCurrentTrackGroups();
    }

    @Override
    public com.google.android.exoplayer2.trackselection.TrackSelectionArray getCurrentTrackSelections() {
        return player.getCurrentTrackSelections();
    }

    @Override
    public java.util.List<com.google.android.exoplayer2.metadata.Metadata> getCurrentStaticMetadata() {
        return player.getCurrentStaticMetadata();
    }

    @Override
    public com.google.android.exoplayer2.MediaMetadata getMediaMetadata() {
        return player.getMediaMetadata();
    }

    @Override
    public java.lang.Object getCurrentManifest() {
        return player.getCurrentManifest();
    }

    @Override
    public com.google.android.exoplayer2.Timeline getCurrentTimeline() {
        return player.getCurrentTimeline();
    }

    @Override
    public int getCurrentPeriodIndex() {
        return player.getCurrentPeriodIndex();
    }

    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public int getNextWindowIndex() {
        return player.getNextWindowIndex();
    }

    @Override
    public int getPreviousWindowIndex() {
        return player.getPreviousWindowIndex();
    }

    @Override
    public java.lang.Object getCurrentTag() {
        return player.getCurrentTag();
    }

    @Override
    public com.google.android.exoplayer2.MediaItem getCurrentMediaItem() {
        return player.getCurrentMediaItem();
    }

    @Override
    public int getMediaItemCount() {
        return player.getMediaItemCount();
    }

    @Override
    public com.google.android.exoplayer2.MediaItem getMediaItemAt(int a0) {
        return player.getMediaItemAt(a0);
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public long getTotalBufferedDuration() {
        return player.getTotalBufferedDuration();
    }

    @Override
    public boolean isCurrentWindowDynamic() {
        return player.isCurrentWindowDynamic();
    }

    @Override
    public boolean isCurrentWindowLive() {
        return player.isCurrentWindowLive();
    }

    @Override
    public long getCurrentLiveOffset() {
        return player.getCurrentLiveOffset();
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return player.isCurrentWindowSeekable();
    }

    @Override
    public boolean isPlayingAd() {
        return player.isPlayingAd();
    }

    @Override
    public int getCurrentAdGroupIndex() {
        return player.getCurrentAdGroupIndex();
    }

    @Override
    public int getCurrentAdIndexInAdGroup() {
        return player.getCurrentAdIndexInAdGroup();
    }

    @Override
    public long getContentDuration() {
        return player.getContentDuration();
    }

    @Override
    public long getContentPosition() {
        return player.getContentPosition();
    }

    @Override
    public long getContentBufferedPosition() {
        return player.getContentBufferedPosition();
    }

    @Override
    public com.google.android.exoplayer2.audio.AudioAttributes getAudioAttributes() {
        return player.getAudioAttributes();
    }

    @Override
    public void setVolume(float a0) {
        player.setVolume(a0);
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public void clearVideoSurface() {
        player.clearVideoSurface();
    }

    @Override
    public void clearVideoSurface(android.view.Surface a0) {
        player.clearVideoSurface(a0);
    }

    @Override
    public void setVideoSurface(android.view.Surface a0) {
        player.setVideoSurface(a0);
    }

    @Override
    public void setVideoSurfaceHolder(android.view.SurfaceHolder a0) {
        player.setVideoSurfaceHolder(a0);
    }

    @Override
    public void clearVideoSurfaceHolder(android.view.SurfaceHolder a0) {
        player.clearVideoSurfaceHolder(a0);
    }

    @Override
    public void setVideoSurfaceView(android.view.SurfaceView a0) {
        player.setVideoSurfaceView(a0);
    }

    @Override
    public void clearVideoSurfaceView(android.view.SurfaceView a0) {
        player.clearVideoSurfaceView(a0);
    }

    @Override
    public void setVideoTextureView(android.view.TextureView a0) {
        player.setVideoTextureView(a0);
    }

    @Override
    public void clearVideoTextureView(android.view.TextureView a0) {
        player.clearVideoTextureView(a0);
    }

    @Override
    public com.google.android.exoplayer2.video.VideoSize getVideoSize() {
        return player.getVideoSize();
    }

    @Override
    public java.util.List<com.google.android.exoplayer2.text.Cue> getCurrentCues() {
        return player.getCurrentCues();
    }

    @Override
    public com.google.android.exoplayer2.device.DeviceInfo getDeviceInfo() {
        return player.getDeviceInfo();
    }

    @Override
    public int getDeviceVolume() {
        return player.getDeviceVolume();
    }

    @Override
    public boolean isDeviceMuted() {
        return player.isDeviceMuted();
    }

    @Override
    public void setDeviceVolume(int a0) {
        player.setDeviceVolume(a0);
    }

    @Override
    public void increaseDeviceVolume() {
        player.increaseDeviceVolume();
    }

    @Override
    public void decreaseDeviceVolume() {
        player.decreaseDeviceVolume();
    }

    @Override
    public void setDeviceMuted(boolean a0) {
        player.setDeviceMuted(a0);
    }

}

