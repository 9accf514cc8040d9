-- Schema of the database proje (Main, Tagging's SadoLLoTag).
CREATE TABLE IF NOT EXISTS istatistik (cumle text, sayi integer);
