/*
 * Holds the server host, the base and page addresses built from it, and the relative endpoint
 * paths as string constants.
 */
package org.privirix.core.network;

public class ApiFactory {

	//api host
	public static final String HOST = "https://api.example/";

	/**
	 * HOST ends with a slash, so appending "api/" yields the base path with exactly one separator.
	 */
	public static final String BASE_URL = HOST + "api/";

	public static final String USER_PROTOCOL_PAGE_URL = HOST + "wap/index/details/id/2.html";

	public static final String PAY_URL = "https://pay.example/index.php/";

	/**
	 * Unlike the other paths, this one has no api/ prefix.
	 */
	public static final String TASKLIST = "get_task_list";

	/**
	 * These paths begin with api/ and have no leading slash, so appending one to HOST gives a
	 * single separator.
	 */
	public static final String USERINFO = "api/user/Get_User_Info";

	public static final String FORGOTPASS = "api/user/Forget_Pass";

	public static final String DATA_SET = "api/user/Data_set";

	public static final String PUTDYNAMIC = "api/user/Put_Dynamic";

	public static final String GETDYNAMIC = "api/user/Get_Dynamic";

	public static final String SYS_CODE = "api/sms/getSmsCode";

	public static final String LOGIN_SMS = "api/user/login_Sms";

	public static final String LOGIN = "api/user/login_Pass";

	public static final String REGISTER = "api/user/Phone_Register";

	public static final String MAKE_LIVE = "api/index/Make_live";

	public static final String GETLIVES = "api/index/Get_lives";

	public static final String GET_USER_LIST = "api/index/User_list";

	public static final String GET_MENT = "api/index/Get_Ment";

	public static final String MAKE_LIVE_DEL = "api/index/live_del";

	public static final String GET_DATA = "api/user/UserData_Set";

	public static final String SELECTED_SEX_AGE = "api/user/login_Sex";

}
