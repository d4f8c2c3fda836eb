/*
 * Serializable pair of public string fields, name and address, with no accessors.
 */
package norledor.shop.asl.domain;

import java.io.Serializable;

public class VideoStudy implements Serializable {
        public String name;
        public String address;

}
