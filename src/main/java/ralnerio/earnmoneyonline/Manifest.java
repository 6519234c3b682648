package ralnerio.earnmoneyonline;

public final class Manifest {
  /**
   * Permission names defined by this package, kept as string constants.
   */
  public static final class permission {
    /**
     * Permission required to receive Google Cloud Messages
     */
    public static final String C2D_MESSAGE="ralnerio.earnmoneyonline.permission.C2D_MESSAGE";
  }
}
