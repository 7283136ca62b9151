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
