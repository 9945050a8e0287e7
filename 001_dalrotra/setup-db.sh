#!/usr/bin/env bash
# Prepares MariaDB on this machine for 001_dalrotra: installs and starts the server where the
# client cannot connect, creates the database and user that jdbc.properties names (and the
# database the tests use, the same name with _test), and loads schema.sql into both.
set -euo pipefail
res="$(cd "$(dirname "$0")" && pwd)/src/main/resources"
prop() { sed -n "s/^jdbc\.$1=//p" "$res/jdbc.properties"; }
db=$(prop url); db=${db##*/}; user=$(prop username); password=$(prop password)
if ! mariadb -e 'SELECT 1' >/dev/null 2>&1; then
    if ! command -v mariadbd >/dev/null; then
        apt-get update -qq
        DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
    fi
    service mariadb start
fi
mariadb -e "CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password'"
for name in "$db" "${db}_test"; do
    mariadb -e "CREATE DATABASE IF NOT EXISTS \`$name\`; GRANT ALL ON \`$name\`.* TO '$user'@'localhost'"
    mariadb "$name" < "$res/schema.sql"
done
