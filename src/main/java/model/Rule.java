package model;

/**
 * Default flash times, interval and duration for one kind of alert; nothing here bounds or
 * validates them.
 */
public class Rule {
  public int times;
  public int interval;
  public int duration;

  public Rule(int times, int interval, int duration) {
    this.times = times;
    this.interval = interval;
    this.duration = duration;
  }
}
