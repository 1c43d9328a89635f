CREATE TABLE IF NOT EXISTS WECHAT_APP_INFO (
	appid VARCHAR(64) PRIMARY KEY,
	name VARCHAR(200),
	icon VARCHAR(500),
	secret VARCHAR(200),
	accesstoken VARCHAR(600),
	accesstokenexpiresin INT DEFAULT 0,
	jsapiticket VARCHAR(600),
	jsapiticketexpiresin INT DEFAULT 0
);
