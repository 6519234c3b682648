/*
 * A serializable type with no fields or methods, so its instances carry no data.
 */
package ralnerio.earnmoneyonline.model;

import java.io.Serializable;

public class ConfirmationCode implements Serializable {
}
