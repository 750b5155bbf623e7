package com.renvarix.yixunwang.bean;

/**
 * 首页资讯头条 (index/getIndexCmsArticle): the same rows as the news list.
 */
public class HomeInformationBean extends InformationListBean {
}
