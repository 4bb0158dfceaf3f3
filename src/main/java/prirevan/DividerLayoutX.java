package prirevan;

/**
 * The name SubPanel1's rows use for DividerLayout2.
 */
public class DividerLayoutX extends DividerLayout2 {
}
