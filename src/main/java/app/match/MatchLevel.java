package app.match;

/**
 * Five match grades from NO_MATCH to FULL_MATCH; ordinal follows declaration order.
 */
public enum MatchLevel {

  NO_MATCH,
  INCONCLUSIVE,
  WEAK_MATCH,
  SOLID_MATCH,
  FULL_MATCH
}
