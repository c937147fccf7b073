-- Schema of database jy2008, run by H2 (MODE=MSSQLServer) on every connection through INIT in
-- mvc.ini; IF NOT EXISTS keeps it to the first use. Foreign keys make deleting a customer or a
-- product that is still referenced fail.
CREATE TABLE IF NOT EXISTS [user] (
    [name]      VARCHAR(50)  NOT NULL PRIMARY KEY,
    [password]  VARCHAR(50)  NOT NULL,
    [type]      INT          NOT NULL               -- 0 管理员, 1 业务员, 11 管理员(只读), 2 匿名用户
);

CREATE TABLE IF NOT EXISTS customer (
    id               INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    industryType     VARCHAR(50),
    industryMnemonic VARCHAR(50),
    custName         VARCHAR(100) NOT NULL UNIQUE,
    [type]           VARCHAR(50),
    origin           VARCHAR(50),
    mainProduct      VARCHAR(200),
    country          VARCHAR(50),
    province         VARCHAR(50),
    city             VARCHAR(50),
    addr             VARCHAR(200),
    tel              VARCHAR(50),
    postcode         VARCHAR(20),
    fax              VARCHAR(50),
    email            VARCHAR(100),
    site             VARCHAR(100),
    taxNo            VARCHAR(50),
    account          VARCHAR(50),
    bank             VARCHAR(100),
    invoiceAddr      VARCHAR(200),
    invoiceTel       VARCHAR(50),
    trainStop        VARCHAR(100),
    roadStop         VARCHAR(100),
    remark           VARCHAR(500),
    userName         VARCHAR(50)                    -- 业务员, [user].name
);

CREATE TABLE IF NOT EXISTS linkman (
    linkmanName VARCHAR(50)  NOT NULL PRIMARY KEY,  -- updated and deleted by name
    department  VARCHAR(100),
    tel         VARCHAR(50),
    fax         VARCHAR(50),
    mobilePhone VARCHAR(50),
    likes       VARCHAR(200),
    remark      VARCHAR(500),
    customerID  INT          NOT NULL REFERENCES customer(id)
);

CREATE TABLE IF NOT EXISTS product (
    id          INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    name        VARCHAR(100) NOT NULL,
    productType VARCHAR(100) NOT NULL,
    posNo       VARCHAR(50),
    unitPrice   FLOAT,
    unit        VARCHAR(20),
    remark      VARCHAR(500),
    [type]      VARCHAR(100) GENERATED ALWAYS AS (productType)   -- the filters say type
);

CREATE TABLE IF NOT EXISTS invoice (
    id           INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    applyDate    DATETIME     NOT NULL,
    finishDate   DATETIME,
    total        FLOAT        DEFAULT 0 NOT NULL,
    taxNo        VARCHAR(50),
    account      VARCHAR(50),
    bank         VARCHAR(100),
    invoiceAddr  VARCHAR(200),
    invoiceTel   VARCHAR(50),
    invoiceNo    VARCHAR(50),
    customerId   INT          NOT NULL REFERENCES customer(id),
    linkmanName  VARCHAR(50),
    moneyBack    FLOAT        DEFAULT 0 NOT NULL,
    moneyDate    DATETIME     NOT NULL,
    remark       VARCHAR(500),
    employeeName VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS transport (
    id            INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    customerId    INT          NOT NULL REFERENCES customer(id),
    linkmanName   VARCHAR(50)  NOT NULL,
    transportDate DATETIME     NOT NULL,
    addr          VARCHAR(200),
    postcode      VARCHAR(20),
    tel           VARCHAR(50),
    fax           VARCHAR(50),
    mobilePhone   VARCHAR(50),
    [mode]        VARCHAR(20),
    [state]       VARCHAR(1)   DEFAULT '0' NOT NULL, -- '0' 未到达, '1' 已到达
    receiptNo     VARCHAR(50),
    remark        VARCHAR(500),
    employeeName  VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS process (
    id           INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    customerId   INT          NOT NULL REFERENCES customer(id),
    productId    INT          NOT NULL REFERENCES product(id),
    processDate  DATETIME     NOT NULL,
    contractNo   VARCHAR(50),
    num          INT          DEFAULT 0 NOT NULL,
    unitPrice    FLOAT        DEFAULT 0 NOT NULL,
    totalPrice   FLOAT        DEFAULT 0 NOT NULL,
    invoiceId    INT          REFERENCES invoice(id),   -- NULL: not yet invoiced
    transportId  INT          REFERENCES transport(id), -- NULL: not yet shipped
    linkmanName  VARCHAR(50),
    employeeName VARCHAR(50),
    remark       VARCHAR(500),
    parameterNum VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS ReturnToVisit (
    id             INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    name           VARCHAR(100),                    -- customer name
    returnName     VARCHAR(50),
    returnDate     DATETIME,
    returnContents VARCHAR(1000),
    returnResult   VARCHAR(1000),
    days           SMALLINT     DEFAULT 0
);

CREATE TABLE IF NOT EXISTS businessRemind (
    id            INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    [date]        DATETIME,
    remindTime    VARCHAR(20),
    remindTopic   VARCHAR(100),
    [description] VARCHAR(1000),
    recordDate    DATETIME,
    recordPerson  VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS FeedBack (
    id               INT IDENTITY(1,1) NOT NULL PRIMARY KEY,
    [date]           DATETIME,
    receptionPerson  VARCHAR(50),
    FeedBack         VARCHAR(1000),
    result           VARCHAR(1000),
    processingDate   DATETIME,
    processingPerson VARCHAR(50)
);

-- the first administrator, only while there is no user at all
INSERT INTO [user] SELECT 'admin', '000000', 0 WHERE NOT EXISTS (SELECT * FROM [user]);
