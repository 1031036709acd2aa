/*
 * Holds integer attribute identifiers as static final fields of an abstract class with no methods.
 * Fields given a literal are compile-time constants that Java copies into each class reading them,
 * so editing one only takes effect there after recompiling.
 */
package app.ids;

public abstract class AttrIds
{
  public static final int alpha;
  
  public static final int font = 2130968938;
  
  public static final int fontProviderAuthority = 2130968940;
  
  public static final int fontProviderCerts = 2130968941;
  
  public static final int fontProviderFetchStrategy = 2130968942;
  
  public static final int fontProviderFetchTimeout = 2130968943;
  
  public static final int fontProviderPackage = 2130968944;
  
  public static final int fontProviderQuery = 2130968945;
  
  public static final int fontProviderSystemFontFamily = 2130968946;
  
  public static final int fontStyle = 2130968947;
  
  public static final int fontVariationSettings = 2130968948;
  
  public static final int fontWeight = 2130968949;
  
  public static final int lStar;
  
  public static final int nestedScrollViewStyle;
  
  public static final int queryPatterns = 2130969249;
  
  public static final int shortcutMatchRequired = 2130969290;
  
  public static final int ttcIndex = 2130969476;
  
  /**
   * alpha, lStar and nestedScrollViewStyle get their values only here, when the class initializes,
   * so readers fetch them at run time rather than inlining them.
   */
  static
  {
    alpha = 2130968618;
    lStar = 2130969027;
    nestedScrollViewStyle = 2130969174;
  }
}
