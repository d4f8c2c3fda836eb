/*
 * A Serializable type with no fields, so an instance carries no data.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class JiaDetail implements Serializable {
}
