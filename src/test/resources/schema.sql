drop table if exists sample;
create table sample (
    id bigint auto_increment primary key,
    user_name varchar(64),
    score int,
    date_created datetime,
    last_updated datetime
);

drop table if exists note;
create table note (
    id varchar(32) primary key,
    title varchar(64),
    hits int
);
