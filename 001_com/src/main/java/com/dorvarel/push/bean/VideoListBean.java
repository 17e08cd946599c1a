package com.dorvarel.push.bean;

import java.io.Serializable;

/**
 * A video as sent by "video_list" and "collections_list" type 2 (keys id, title, source,
 * createtime, introduce, videourl, collection). Those keys are a subset of {@link ColumnListBean},
 * so this class adds no field of its own: Gson fills the inherited fields (a redeclared field
 * would make Gson reject the class). It must be a ColumnListBean, because several screens put
 * these objects into List&lt;ColumnListBean&gt; or hand them, as "list", to screens that read them
 * as ColumnListBean.
 */
public class VideoListBean extends ColumnListBean implements Serializable {

    private static final long serialVersionUID = 1L;
}
