CREATE TABLE IF NOT EXISTS USER_INFO (
	userid VARCHAR(64) PRIMARY KEY,
	loginname VARCHAR(100),
	username VARCHAR(200),
	password VARCHAR(64),
	status INT DEFAULT 0,
	onlinestatus INT DEFAULT 0,
	image VARCHAR(500),
	phone VARCHAR(50),
	email VARCHAR(200)
);
