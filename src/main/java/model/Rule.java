package model;

/**
 * Three stage values for one flash rule; nothing here bounds or validates them.
 */
public class Rule {
  public int stageOne;
  public int stageTwo;
  public int stageThree;

  public Rule(int stageOne, int stageTwo, int stageThree) {
    this.stageOne = stageOne;
    this.stageTwo = stageTwo;
    this.stageThree = stageThree;
  }
}
