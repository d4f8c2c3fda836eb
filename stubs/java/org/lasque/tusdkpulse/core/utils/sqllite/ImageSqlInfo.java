/*
 * Stand-in for TuSDK's album entry org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo (not
 * served here): a picture in the album, by its file path.
 */
package org.lasque.tusdkpulse.core.utils.sqllite;

public class ImageSqlInfo {
    public String path;
}
