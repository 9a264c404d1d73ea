package com.ixrozo.administrator.helpmake.personalCenter.model;

/** Type of UserCenterMessage's unused notice parameter. */
public class UserCenterMessageGao {
}
