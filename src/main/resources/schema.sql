create table if not exists email_template (
    id bigint auto_increment primary key,
    tenant_id varchar(64) not null,
    app_id bigint not null,
    template_code varchar(128) not null,
    template_name varchar(255),
    template_type int,
    subject varchar(1000),
    content varchar not null,
    unique (tenant_id, app_id, template_code)
);

create table if not exists sms_send_record (
    id bigint auto_increment primary key,
    tenant_id varchar(64) not null,
    app_id bigint,
    out_id varchar(128),
    mobile varchar(32) not null,
    sign_name varchar(64),
    template_code varchar(128),
    template_param_json varchar(2000),
    content varchar(1000),
    extno varchar(64),
    result_code varchar(16),
    result_message varchar(255),
    send_time timestamp
);

-- 短信与邮件的验证码，account 为手机号或邮箱，msg_id 为带出验证码的发送记录ID
create table if not exists auth_code (
    id bigint auto_increment primary key,
    tenant_id varchar(64) not null,
    account varchar(255) not null,
    msg_id varchar(32),
    code varchar(16) not null,
    expire_time timestamp not null
);
