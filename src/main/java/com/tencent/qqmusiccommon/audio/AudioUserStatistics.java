/*
 * Lazily created singleton; programStart drops the instance so that the next getInstance call
 * builds a fresh one.
 */
package com.tencent.qqmusiccommon.audio;

public class AudioUserStatistics
{
  private static final int default_dur = 90;
  private static final int local_min_time_multiple = 5;
  private static final int min_time = 10;
  private static final int net_min_time_multiple = 10;
  private static AudioUserStatistics instance = null;
  private final Object lock = new Object();

  public static void programStart()
  {
    instance = null;
  }

  public static AudioUserStatistics getInstance()
  {
    // Created on first use after start-up or after programStart.
    if (instance == null)
      instance = new AudioUserStatistics();
    return instance;
  }

  private AudioUserStatistics()
  {
  }
}
