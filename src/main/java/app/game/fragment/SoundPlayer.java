package app.game.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

import app.games.GameConfig;

//SoundPlayer - Plays short sounds through a SoundPool
public class SoundPlayer
{
    //Map of sound indices to SoundPool sound ids
    private static HashMap<Integer,
            Integer> sounds=null;

    private static AudioManager audioManager=null;
    private static SoundPool soundPool=null;
    private static float volume;

    //Load a sound file from a resource ID
    public static void load(Context context, int index, int file)
    {
        if (soundPool!=null) sounds.put(index, soundPool.load(context, file, 1));
    }

    //Initialize the player on demand
    public static void init()
    {
        if (audioManager==null) audioManager=(AudioManager) GameConfig.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (soundPool==null) soundPool= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        if (sounds==null) sounds = new HashMap<Integer, Integer>();

        float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        float maxVolume = (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        volume = actualVolume/maxVolume;
    }

    //Play a sound by index
    private static int playInternal(int index, float volume, int loop)
    {
        // This returns 0, which SoundPool also uses for a failed play, when the pool is missing or
        // the index was never loaded. A loop of 0 plays the sound once.
        return (soundPool!=null && sounds.get(index)!=null) ? soundPool.play(sounds.get(index), volume, volume, 1, loop, 1.0f) : 0;
    }

    //Play a sound by index
    public static int play(int index)
    {
        return playInternal(index, volume, 0);
    }
}
