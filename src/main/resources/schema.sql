create table if not exists email_template (
    id bigint auto_increment primary key,
    tenant_id varchar not null,
    app_id bigint not null,
    template_code varchar not null,
    template_name varchar,
    template_type int,
    subject varchar,
    content varchar not null,
    unique (tenant_id, app_id, template_code)
);

create table if not exists sms_send_record (
    id bigint auto_increment primary key,
    tenant_id varchar not null,
    app_id bigint,
    out_id varchar,
    mobile varchar not null,
    sign_name varchar,
    template_code varchar,
    template_param_json varchar,
    content varchar,
    extno varchar,
    result_code varchar,
    result_message varchar,
    send_time timestamp
);

-- 短信与邮件的验证码，account 为手机号或邮箱，msg_id 为带出验证码的发送记录ID
create table if not exists auth_code (
    id bigint auto_increment primary key,
    tenant_id varchar not null,
    account varchar not null,
    msg_id varchar,
    code varchar not null,
    expire_time timestamp not null
);

create table if not exists email_send_record (
    id bigint auto_increment primary key,
    tenant_id varchar not null,
    app_id bigint,
    out_id varchar,
    receivers varchar not null,
    cc varchar,
    subject varchar,
    content varchar,
    sender_name varchar,
    attachments varchar,
    result_code varchar,
    result_message varchar,
    send_time timestamp
);
