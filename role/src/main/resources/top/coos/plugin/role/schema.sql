CREATE TABLE IF NOT EXISTS ROLE_INFO (
	roleid VARCHAR(64) PRIMARY KEY,
	name VARCHAR(200),
	forsuper INT DEFAULT 0,
	fordefault INT DEFAULT 0,
	cachename VARCHAR(200),
	status INT DEFAULT 0,
	sequence INT,
	createuserid VARCHAR(64),
	createtime VARCHAR(20),
	updatetime VARCHAR(20),
	updateuserid VARCHAR(64)
);
CREATE TABLE IF NOT EXISTS ROLE_USER (
	id VARCHAR(64) PRIMARY KEY,
	roleid VARCHAR(64),
	userid VARCHAR(64),
	createtime VARCHAR(20)
);
CREATE TABLE IF NOT EXISTS ROLE_MENU (
	id VARCHAR(64) PRIMARY KEY,
	roleid VARCHAR(64),
	menuid VARCHAR(64),
	createtime VARCHAR(20)
);
