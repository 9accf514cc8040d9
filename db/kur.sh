#!/usr/bin/env bash
# Installs Debian's PostgreSQL where it is missing, starts it, lets the user postgres connect over
# 127.0.0.1 and ::1 without a password, and creates the databases sonproje and proje with their
# schema. Running it again does no harm.
set -euo pipefail
cd "$(dirname "$0")"

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi

read -r surum kume _ < <(pg_lsclusters -h | head -1)
hba=/etc/postgresql/$surum/$kume/pg_hba.conf
sed -i -E 's#^(host\s+all\s+all\s+(127\.0\.0\.1/32|::1/128)\s+)\S+#\1trust#' "$hba"
pg_ctlcluster "$surum" "$kume" start >/dev/null 2>&1 || true
pg_ctlcluster "$surum" "$kume" reload

for i in $(seq 1 30); do
    pg_isready -q -h 127.0.0.1 && break
    sleep 1
done

export PGOPTIONS="--client-min-messages=warning"
for vt in sonproje proje; do
    if ! psql -h 127.0.0.1 -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname = '$vt'" | grep -q 1; then
        psql -h 127.0.0.1 -U postgres -qc "CREATE DATABASE $vt"
    fi
    psql -h 127.0.0.1 -U postgres -q -v ON_ERROR_STOP=1 -d "$vt" -f "$vt.sql"
done
